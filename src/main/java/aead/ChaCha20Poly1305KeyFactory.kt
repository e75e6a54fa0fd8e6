package aead

import keys.Key
import secret.SecretBytes

/**
 * Key checks that keyBytes is 32 bytes and that idRequirement matches the variant.
 */
object ChaCha20Poly1305KeyFactory {
	// The variant is all that the parameters hold, and the key is 32 bytes.
	fun create(variant: Variant, keyBytes: SecretBytes, idRequirement: Int?) = Key(variant, variant, idRequirement, listOf(32), keyBytes)
}
