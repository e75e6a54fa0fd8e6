/*
 * Holds the sizes, the JCA hash name and the prefix variant of an AES-CTR plus HMAC key.
 */
package keys

import aead.Variant

class AesCtrHmacParameters(
	val aesKeySizeBytes: Int,
	val hmacKeySizeBytes: Int,
	val tagSizeBytes: Int,
	val hashType: String,
	val variant: Variant,
)
