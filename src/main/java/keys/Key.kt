package keys

import aead.Variant
import secret.SecretBytes
import java.nio.ByteBuffer
import java.security.GeneralSecurityException

// Every key type is built here, so key sizes and the variant's output prefix are handled in one place.
class Key(val parameters: Any, variant: Variant, val idRequirement: Int?, keySizes: List<Int>, vararg val keyBytes: SecretBytes) {
	init {
		// Sizes are compared in order, so swapping the AES and HMAC parts fails.
		if (keyBytes.map { it.size() } != keySizes) throw GeneralSecurityException("Key size does not match the parameters")
	}

	/**
	 * The prefix byte then the id big-endian: prefix 1 and id 258 give 01 00 00 01 02.
	 */
	val outputPrefix: ByteArray = when {
		variant.prefixByte == null && idRequirement == null -> ByteArray(0)
		variant.prefixByte == null || idRequirement == null -> throw GeneralSecurityException("Id requirement does not match " + variant)
		else -> ByteBuffer.allocate(5).put(variant.prefixByte).putInt(idRequirement).array()
	}
}
