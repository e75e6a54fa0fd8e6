package sdkinternal

import java.util.Collections

object FeatureManager {
	// The app's settings fill this; a feature they don't name stays off.
	val enabledFeatures: MutableSet<Feature> = Collections.synchronizedSet(HashSet())

	/**
	 * A synchronized set, so reads may run while another thread fills it.
	 */
	fun isEnabled(feature: Feature): Boolean = feature in enabledFeatures
}
