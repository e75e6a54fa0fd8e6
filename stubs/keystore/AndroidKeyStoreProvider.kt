// Stand-in for the device's Android keystore: a JCA provider named "AndroidKeyStore" that keeps
// the RSA key pairs it makes in memory, each under its KeyGenParameterSpec's alias.
package keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.*
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory Android keystore") {
	init {
		put("KeyStore.AndroidKeyStore", Store::class.java.name)
		put("KeyPairGenerator.RSA", Generator::class.java.name)
	}

	class Generator : KeyPairGeneratorSpi() {
		private lateinit var alias: String

		override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
			// Only the alias is read from the spec; the Android keystore also applies the spec's
			// key size and purposes, which this stub ignores.
			alias = (params as KeyGenParameterSpec).keystoreAlias
		}

		override fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair().also { pairs[alias] = it }

		override fun initialize(size: Int, random: SecureRandom?) = unused()
	}

	// It carries only the public key.
	private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
		override fun getPublicKey() = key
		override fun toString() = "PublicKeyCertificate"
		override fun getEncoded() = unused()
		override fun verify(key: PublicKey) = unused()
		override fun verify(key: PublicKey, sigProvider: String) = unused()
	}

	class Store : KeyStoreSpi() {
		override fun engineLoad(stream: InputStream?, password: CharArray?) {}
		override fun engineContainsAlias(alias: String) = alias in pairs
		override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.private
		override fun engineGetCertificate(alias: String): Certificate? = pairs[alias]?.let { PublicKeyCertificate(it.public) }
		override fun engineGetCertificateChain(alias: String) = unused()
		override fun engineGetCreationDate(alias: String) = unused()
		override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) = unused()
		override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = unused()
		override fun engineSetCertificateEntry(alias: String, cert: Certificate) = unused()
		override fun engineDeleteEntry(alias: String) = unused()
		override fun engineAliases() = unused()
		override fun engineSize() = unused()
		override fun engineIsKeyEntry(alias: String) = unused()
		override fun engineIsCertificateEntry(alias: String) = unused()
		override fun engineGetCertificateAlias(cert: Certificate) = unused()
		override fun engineStore(stream: OutputStream?, password: CharArray?) = unused()
	}

	companion object {
		/**
		 * Key pairs live in this one map, shared by every instance and lost when the process ends,
		 * unlike the Android keystore, which keeps them.
		 */
		private val pairs = HashMap<String, KeyPair>()

		// for the members that the key cipher never calls
		private fun unused(): Nothing = throw UnsupportedOperationException()
	}
}
