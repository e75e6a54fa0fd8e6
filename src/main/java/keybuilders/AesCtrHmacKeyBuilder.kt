/*
 * Fields are set one by one, then build makes a Key that checks the AES and HMAC key bytes against
 * both sizes in the parameters. An unset field makes build throw.
 */
package keybuilders

import keys.AesCtrHmacParameters
import keys.Key
import secret.SecretBytes

class AesCtrHmacKeyBuilder(val kind: Int, val flag: Boolean) {
	var aesKeyBytes: SecretBytes? = null
	var hmacKeyBytes: SecretBytes? = null
	var idRequirement: Int? = null
	var parameters: AesCtrHmacParameters? = null

	fun build(): Key = parameters!!.let {
		Key(it, it.variant, idRequirement, listOf(it.aesKeySizeBytes, it.hmacKeySizeBytes), aesKeyBytes!!, hmacKeyBytes!!)
	}
}
