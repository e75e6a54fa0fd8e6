package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCompleteListener(private val callback: (Result<Any?>) -> Unit, private val kind: Int) : OnCompleteListener<Any?> {
	override fun onComplete(task: Task<Any?>) {
		if (task.isSuccessful) callback(Result.success(mapOf("snapshot" to task.result))) else callback(Result.failure(task.exception!!))
	}
}
