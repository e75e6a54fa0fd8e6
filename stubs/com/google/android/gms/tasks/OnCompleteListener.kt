// Stand-in for Google Play services' OnCompleteListener.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
	fun onComplete(task: Task<T>)
}
