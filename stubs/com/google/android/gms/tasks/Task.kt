// Stand-in for Google Play services' tasks API (com.google.android.gms.tasks), which no registry
// here serves. A task completes once, with a result or an exception, and each listener is called
// once, whether it was added before or after completion.
package com.google.android.gms.tasks

class Task<T> internal constructor() {
	private val listeners = ArrayList<OnCompleteListener<T>>()
	private var complete = false
	private var value: T? = null

	var exception: Exception? = null
		@Synchronized get
		private set

	val isSuccessful: Boolean
		@Synchronized get() = complete && exception == null

	val result: T
		@Synchronized get() {
			check(complete) { "Task is not yet complete" }
			exception?.let { throw IllegalStateException(it) }
			@Suppress("UNCHECKED_CAST")
			return value as T
		}

	internal fun complete(result: T?, error: Exception?): Boolean {
		val waiting: List<OnCompleteListener<T>>
		synchronized(this) {
			if (complete) return false
			complete = true
			value = result
			exception = error
			waiting = ArrayList(listeners)
			listeners.clear()
		}
		waiting.forEach { it.onComplete(this) }
		return true
	}

	/**
	 * Runs listeners on the calling thread; Play services uses the main thread.
	 */
	fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
		synchronized(this) {
			if (!complete) {
				listeners.add(listener)
				return this
			}
		}
		listener.onComplete(this)
		return this
	}
}
