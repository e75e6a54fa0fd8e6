/*
 * A one-method interface that maps a settings object, possibly null, to a result.
 */
package util

interface ValueFunction {
	fun apply(settings: Any?): Any?
}
