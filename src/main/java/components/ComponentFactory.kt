/*
 * Creates a component and can look up others in the given container.
 */
package components

interface ComponentFactory {
	fun create(container: ComponentContainer): Any?
}
