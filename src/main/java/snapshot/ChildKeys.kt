package snapshot

object ChildKeys {
	/**
	 * The leading '.' fails Validation's key check, so no update can write under this key.
	 */
	const val INFO = ".info"

	// These sort before and after every other key.
	const val MIN_NAME = "[MIN_NAME]"
	const val MAX_KEY = "[MAX_KEY]"
}
