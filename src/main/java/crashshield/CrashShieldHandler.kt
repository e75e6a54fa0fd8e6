package crashshield

import android.util.Log
import java.util.Collections
import reporting.InstrumentUtility

object CrashShieldHandler {
	@Volatile
	var enabled = false

	/**
	 * Synchronized, as crashes may be handled on one thread while another checks.
	 */
	private val crashing: MutableSet<Any> = Collections.synchronizedSet(HashSet())

	fun isObjectCrashing(obj: Any): Boolean = obj in crashing

	// While on, a crashing object is skipped from then on and its throwable saved for the server.
	fun handleThrowable(e: Throwable, obj: Any) {
		// While off, nothing is marked, so isObjectCrashing stays false for new objects.
		if (!enabled) return
		crashing.add(obj)
		InstrumentUtility.save(3, e.toString(), Log.getStackTraceString(e))
	}
}
