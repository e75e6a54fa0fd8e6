/*
 * Holds whether automatic event logging is on; it is true until changed.
 */
package facebook

object UserSettingsManager {
	@Volatile
	var autoLogEnabled = true

	fun getAutoLogAppEventsEnabled(): Boolean = autoLogEnabled
}
