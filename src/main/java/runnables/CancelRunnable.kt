package runnables

import com.google.android.gms.tasks.TaskCompletionSource
import database.OnDisconnect

class CancelRunnable(private val kind: Int, private val onDisconnect: OnDisconnect, private val completion: Pair<*, TaskCompletionSource<*>>) : Runnable {
	override fun run() {
		// As with the update, a failure completes the task that the reply waits on.
		try {
			// Also drops writes under the path, e.g. a cancel at "a" drops a write at "a/b".
			onDisconnect.repo.onDisconnectCancel(onDisconnect.path)
			completion.second.setResult(null)
		} catch (e: Exception) {
			completion.second.setException(e)
		}
	}
}
