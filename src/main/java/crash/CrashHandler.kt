package crash

import android.util.Log
import reporting.InstrumentUtility

class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
	// The report is saved first, because the previous handler usually ends the process.
	override fun uncaughtException(thread: Thread, e: Throwable) {
		InstrumentUtility.save(1, e.toString(), Log.getStackTraceString(e))
		// With no previous handler, the report is still saved first.
		previous?.uncaughtException(thread, e)
	}

	companion object {
		val lock = Any()
		var instance: CrashHandler? = null
	}
}
