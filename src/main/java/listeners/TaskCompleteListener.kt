package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCompleteListener(private val callback: (Result<Any?>) -> Unit, private val kind: Int) : OnCompleteListener<Any?> {
	override fun onComplete(task: Task<Any?>) {
		// Failures skip the kind: every caller gets the task's exception.
		if (!task.isSuccessful) return callback(Result.failure(task.exception!!))
		when (this.kind) {
			// A query's reply carries its snapshot; an onDisconnect update or cancel has none.
			19 -> callback(Result.success(mapOf("snapshot" to task.result)))
			else -> callback(Result.success(Unit))
		}
	}
}
