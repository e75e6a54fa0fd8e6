/*
 * Receives whether a feature is on once that is known.
 */
package sdkinternal

fun interface FeatureCallback {
	fun onCompleted(enabled: Boolean)
}
