/*
 * A leaf node that holds a Boolean value and a priority.
 */
package snapshot

class BooleanNode(value: Boolean, priority: Any?) : LeafNode(value, priority)
