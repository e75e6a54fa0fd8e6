/*
 * An incoming update: a base path and the values to write under it.
 */
package plugin

class UpdateRequest(val path: String, val value: Map<String, Any?>)
