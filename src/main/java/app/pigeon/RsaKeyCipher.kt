/*
 * Wraps and unwraps secret keys with an RSA key pair that the Android keystore holds under an
 * alias built from the package name. The constructor makes the pair when the alias is absent.
 * Wrapping uses the certificate's public key and unwrapping uses the private key, both with PKCS#1
 * padding.
 */
package app.pigeon

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import cipher.KeyCipher
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import javax.crypto.Cipher

class RsaKeyCipher(context: Context) : KeyCipher {
	private val alias = context.packageName + ".KeyCipher"
	/**
	 * An AndroidKeyStore instance must be loaded, with a null parameter, before its aliases can be
	 * read.
	 */
	private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

	init {
		// The pair is made on first use and then kept by the keystore.
		if (!keyStore.containsAlias(alias)) {
			val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build()
			// Generating the pair also stores it under alias, so the returned pair isn't kept.
			KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply { initialize(spec) }.generateKeyPair()
		}
	}

	override fun wrap(key: Key) = cipher(Cipher.WRAP_MODE, keyStore.getCertificate(alias).publicKey).wrap(key)

	/**
	 * algorithm names the wrapped key's algorithm, e.g. "AES", so that the SecretKey can be
	 * rebuilt.
	 */
	override fun unwrap(wrapped: ByteArray, algorithm: String) =
		cipher(Cipher.UNWRAP_MODE, keyStore.getKey(alias, null)).unwrap(wrapped, algorithm, Cipher.SECRET_KEY)

	private fun cipher(mode: Int, key: Key) = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(mode, key) }
}
