package storage

import aead.AesEaxParameters
import aead.AesGcmParameters
import android.content.Context
import android.util.Base64
import cipher.KeyCipher
import keys.Key
import secret.SecretBytes
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

// Two roles: given a kind it builds EAX and GCM keys; given a context and a key cipher it is the
// AES-CBC storage cipher, which GcmStorageCipher turns into AES-GCM.
open class CipherBuilder {
	val kind: Int?
	var keyBytes: SecretBytes? = null
	var idRequirement: Int? = null
	var parameters: Any? = null
	/**
	 * Only the context constructor sets this, so encrypt or decrypt on a kind-built instance
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var secretKey: java.security.Key

	constructor(kind: Int) {
		this.kind = kind
	}

	constructor(context: Context, keyCipher: KeyCipher) {
		kind = null
		// Each cipher keeps its own AES key, wrapped, under its transformation.
		val preferences = context.getSharedPreferences("SecureStorageKeys", Context.MODE_PRIVATE)
		// transformation is an open getter read during construction, so an override must return a
		// constant and read no subclass field, which is not yet set.
		val stored = preferences.getString(transformation, null)
		secretKey = if (stored != null) {
			keyCipher.unwrap(Base64.decode(stored, Base64.DEFAULT), "AES")
		} else {
			KeyGenerator.getInstance("AES").generateKey().also {
				preferences.edit().putString(transformation, Base64.encodeToString(keyCipher.wrap(it), Base64.DEFAULT)).apply()
			}
		}
	}

	protected open val transformation get() = "AES/CBC/PKCS7Padding"

	protected open val ivSize get() = 16

	protected open fun spec(iv: ByteArray): AlgorithmParameterSpec = IvParameterSpec(iv)

	/**
	 * Throws if parameters is another type or keyBytes was never set; the same holds for
	 * buildGcmKey.
	 */
	fun buildEaxKey() = (parameters as AesEaxParameters).let { Key(it, it.variant, idRequirement, listOf(it.keySizeBytes), keyBytes!!) }

	fun buildGcmKey() = (parameters as AesGcmParameters).let { Key(it, it.variant, idRequirement, listOf(it.keySizeBytes), keyBytes!!) }

	// The IV goes before the ciphertext.
	fun encrypt(input: ByteArray): ByteArray {
		val iv = ByteArray(ivSize).also { SecureRandom().nextBytes(it) }
		// For "hello" under CBC: 16 IV bytes plus one 16-byte padded block give 32 bytes.
		return iv + cipher(Cipher.ENCRYPT_MODE, iv).doFinal(input)
	}

	/**
	 * Bytes 0 to ivSize-1 are the IV; an input shorter than ivSize gives a negative length, which
	 * doFinal rejects.
	 */
	fun decrypt(input: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE, input.copyOf(ivSize)).doFinal(input, ivSize, input.size - ivSize)

	private fun cipher(mode: Int, iv: ByteArray) = Cipher.getInstance(transformation).apply { init(mode, secretKey, spec(iv)) }
}
