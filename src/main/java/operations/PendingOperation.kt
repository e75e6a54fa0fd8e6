package operations

import com.google.android.gms.tasks.TaskCompletionSource

// Whoever waits on the operation listens to task, which completes when finish() is called.
class PendingOperation {
	private val source = TaskCompletionSource<Any?>()
	val task = source.task

	fun finish() {
		// A second call throws, as the source can be set only once.
		source.setResult(null)
	}
}
