package snapshot

/**
 * Its one value is typed Any? to fit LeafNode's priority parameter.
 */
object Priorities {
	// No priorities are stored, so a node's priority is null.
	val NULL_PRIORITY: Any? = null
}
