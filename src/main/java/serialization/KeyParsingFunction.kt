/*
 * Turns a proto key serialization into a Key.
 */
package serialization

import keys.Key

interface KeyParsingFunction {
	fun parseKey(serialization: ProtoKeySerialization): Key
}
