/*
 * Supplies a value on demand; the value may be null.
 */
package providers

interface ValueProvider {
	fun get(): Any?
}
