package utilities

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object Utilities {
	// The task tells when the repo has done the work; the source is what completes it.
	fun wrapOnComplete(): Pair<Task<Any?>, TaskCompletionSource<Any?>> {
		// A source completes once; a second setResult or setException throws.
		val source = TaskCompletionSource<Any?>()
		return Pair(source.task, source)
	}
}
