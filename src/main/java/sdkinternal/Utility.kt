/*
 * Holds whether data processing is restricted; it is false until set.
 */
package sdkinternal

object Utility {
	@Volatile
	var dataProcessingRestricted = false

	fun isDataProcessingRestricted(): Boolean = dataProcessingRestricted
}
