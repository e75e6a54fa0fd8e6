/*
 * Holds whether instrumentation is on; it is off until set and visible across threads.
 */
package instrument

object InstrumentState {
	@Volatile
	var enabled = false
}
