/*
 * Wraps Bytes as key material; only its size is readable, for the key size checks.
 */
package secret

import bytes.Bytes

class SecretBytes(private val bytes: Bytes) {
	fun size(): Int = bytes.size()
}
