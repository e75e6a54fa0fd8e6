/*
 * Fields are set one by one, then build makes a Key sized by keySizeBytes; build throws if
 * parameters or keyBytes is unset.
 */
package aead

import keys.Key
import secret.SecretBytes

class AesGcmSivKeyBuilder {
	var keyBytes: SecretBytes? = null
	var idRequirement: Int? = null
	var parameters: AesGcmSivParameters? = null

	fun build(): Key = parameters!!.let { Key(it, it.variant, idRequirement, listOf(it.keySizeBytes), keyBytes!!) }
}
