/*
 * Gathers the AES-CTR-HMAC settings one by one, then build checks that every one is set and that
 * the tag fits the hash. hashType must be a JCA digest name; an unknown name makes
 * MessageDigest.getInstance throw.
 */
package keys

import aead.Variant
import java.security.GeneralSecurityException
import java.security.MessageDigest

class ParametersBuilder(val kind: Int) {
	var aesKeySizeBytes: Int? = null
	var hmacKeySizeBytes: Int? = null
	var tagSizeBytes: Int? = null
	var hashType: String? = null
	var variant: Variant? = null

	fun build(): AesCtrHmacParameters {
		// Any null field calls unset, which throws before the object exists.
		val parameters = AesCtrHmacParameters(
			aesKeySizeBytes ?: unset(), hmacKeySizeBytes ?: unset(), tagSizeBytes ?: unset(), hashType ?: unset(), variant ?: unset()
		)
		// A tag cannot be longer than the hash's output.
		if (parameters.tagSizeBytes > MessageDigest.getInstance(parameters.hashType).digestLength) {
			// E.g. with "SHA-256" the digest is 32 bytes, so a 32-byte tag passes and a 33-byte
			// tag fails.
			throw GeneralSecurityException("Tag size is too long for " + parameters.hashType)
		}
		return parameters
	}

	private fun unset(): Nothing = throw GeneralSecurityException("Not all parameters are set")
}
