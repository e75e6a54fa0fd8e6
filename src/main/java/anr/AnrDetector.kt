/*
 * Asks ActivityManager whether this process is listed as not responding and, if so, saves a report
 * carrying the main thread's current stack. The executor has a single thread, so tasks run on it
 * never overlap.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import reporting.InstrumentUtility

object AnrDetector {
	val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

	/**
	 * The longMsg of the last ANR saved; a report is written only when the message differs.
	 */
	private var reported: String? = null

	// An ANR stays listed while it lasts, so each one is saved once.
	val detectionTask = Runnable {
		val info = FacebookSdk.context.getSystemService(ActivityManager::class.java)?.processesInErrorState?.firstOrNull {
			it.pid == Process.myPid() && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
		}
		if (info != null && info.longMsg != reported) {
			reported = info.longMsg
			// Kind 5 gives the file the "anr_" prefix, which AnrHandler's sending picks up.
			InstrumentUtility.save(5, info.shortMsg, Looper.getMainLooper().thread.stackTrace.joinToString("\n"))
		}
	}
}
