/*
 * An incoming query: a path, modifier maps and an optional boolean.
 */
package plugin

class QueryRequest(val path: String, val modifiers: List<Map<String, Any?>>, val value: Boolean?)
