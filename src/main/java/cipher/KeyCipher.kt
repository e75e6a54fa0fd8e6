/*
 * Turns a key into wrapped bytes, and turns those bytes back into a key of a named algorithm.
 */
package cipher

import java.security.Key

interface KeyCipher {
	fun wrap(key: Key): ByteArray

	fun unwrap(wrapped: ByteArray, algorithm: String): Key
}
