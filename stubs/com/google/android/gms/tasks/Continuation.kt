// Stand-in for Google Play services' Continuation: turns a completed task into a value.
package com.google.android.gms.tasks

interface Continuation<T, R> {
	@Throws(Exception::class)
	fun then(task: Task<T>): R
}
