/*
 * Looks up a component by its class, or gives null when none is held.
 */
package components

interface ComponentContainer {
	fun <T> get(type: Class<T>): T?
}
