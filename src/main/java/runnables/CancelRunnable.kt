package runnables

import com.google.android.gms.tasks.TaskCompletionSource
import database.OnDisconnect

class CancelRunnable(private val kind: Int, private val onDisconnect: OnDisconnect, private val completion: Pair<*, TaskCompletionSource<*>>) : Runnable {
	override fun run() {
		onDisconnect.repo.onDisconnectCancel(onDisconnect.path)
		completion.second.setResult(null)
	}
}
