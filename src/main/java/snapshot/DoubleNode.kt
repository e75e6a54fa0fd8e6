/*
 * A leaf node that holds a Double value and a priority.
 */
package snapshot

class DoubleNode(value: Double, priority: Any?) : LeafNode(value, priority)
