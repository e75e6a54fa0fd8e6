/*
 * Sets up the CipherBuilder base for AES-GCM with a 12-byte IV and a 128-bit authentication tag.
 */
package app.pigeon

import android.content.Context
import cipher.KeyCipher
import storage.CipherBuilder
import javax.crypto.spec.GCMParameterSpec

class GcmStorageCipher(context: Context, keyCipher: KeyCipher) : CipherBuilder(context, keyCipher) {
	override val transformation get() = "AES/GCM/NoPadding"

	override val ivSize get() = 12

	override fun spec(iv: ByteArray) = GCMParameterSpec(128, iv)
}
