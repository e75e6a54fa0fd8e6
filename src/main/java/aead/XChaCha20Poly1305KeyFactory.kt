package aead

import secret.SecretBytes

// XChaCha20-Poly1305 takes the same key as ChaCha20-Poly1305; only its nonce is longer.
object XChaCha20Poly1305KeyFactory {
	/**
	 * The same checks apply: 32 key bytes and an id that matches the variant.
	 */
	fun create(variant: Variant, keyBytes: SecretBytes, idRequirement: Int?) = ChaCha20Poly1305KeyFactory.create(variant, keyBytes, idRequirement)
}
