/*
 * Names the features that FeatureManager can report as enabled.
 */
package sdkinternal

enum class Feature {
	CrashShield,
	ThreadCheck,
}
