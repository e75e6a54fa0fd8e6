/*
 * Argument checks; notEmpty throws IllegalArgumentException for an empty collection.
 */
package sdkinternal

object Validate {
	fun notEmpty(container: Collection<*>) {
		if (container.isEmpty()) throw IllegalArgumentException("Container cannot be empty")
	}
}
