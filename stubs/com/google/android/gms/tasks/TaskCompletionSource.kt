// Stand-in for Google Play services' TaskCompletionSource: the side that completes its task.
package com.google.android.gms.tasks

class TaskCompletionSource<T> {
	val task = Task<T>()

	fun setResult(result: T?) {
		check(task.complete(result, null)) { "Task is already complete" }
	}

	fun setException(e: Exception) {
		check(task.complete(null, e)) { "Task is already complete" }
	}
}
