/*
 * Validates a multi-path update before it is applied. Every key segment, nested map keys included,
 * must be non-empty and free of reserved characters. Values may be null, Boolean, Number, String
 * or maps of these. Keys resolve to child paths of the base path.
 */
package utilities

import core.Path
import database.DatabaseException

object Validation {
	// Keys are paths under path. A key under another key would make the writes overlap.
	fun parseAndValidateUpdate(path: Path, updates: Map<String, Any?>): Map<Path, Any?> {
		val parsed = LinkedHashMap<Path, Any?>()
		for ((key, value) in updates) {
			// Splitting on '/' turns "a//b" or a trailing slash into an empty segment, which
			// fails.
			if (!key.split('/').all(::isValidKey)) throw DatabaseException("Invalid key in update: $key")
			validateValue(value)
			parsed[path.child(Path(key))] = value
		}
		for (a in parsed.keys) for (b in parsed.keys) {
			if (a != b && a.contains(b)) throw DatabaseException("Path '$a' is an ancestor of '$b' in an update.")
		}
		return parsed
	}

	private fun isValidKey(key: String) = key.isNotEmpty() && key.none { it in ".#$[]/" }

	private fun validateValue(value: Any?) {
		when (value) {
			null, is Boolean, is Number, is String -> {}
			is Map<*, *> -> value.forEach { (key, child) ->
				if (key !is String || !isValidKey(key)) throw DatabaseException("Invalid key: $key")
				validateValue(child)
			}
			else -> throw DatabaseException("Invalid value: $value")
		}
	}
}
