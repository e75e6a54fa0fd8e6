package snapshot

// The base of the nodes that query cursors take.
open class LeafNode(val value: Any, val priority: Any?)
