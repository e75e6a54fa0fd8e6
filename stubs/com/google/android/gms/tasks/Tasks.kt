// Stand-in for Google Play services' Tasks: tasks that are complete from the start.
package com.google.android.gms.tasks

object Tasks {
	@JvmStatic
	fun <T> forResult(result: T?): Task<T> = TaskCompletionSource<T>().also { it.setResult(result) }.task

	@JvmStatic
	fun <T> forException(e: Exception): Task<T> = TaskCompletionSource<T>().also { it.setException(e) }.task
}
