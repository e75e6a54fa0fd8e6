/*
 * Checks how MultiHandler.parseKey turns Tink proto key serializations into keys, with the handler
 * kind choosing the expected key type. Each supported type parses, and malformed or mismatched
 * keys are rejected. The output prefix follows the prefix type and key id.
 */
package app.pigeon

import com.google.crypto.tink.proto.AesCtrHmacAeadKey
import com.google.crypto.tink.proto.AesCtrKey
import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.proto.AesEaxParams
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.AesGcmSivKey
import com.google.crypto.tink.proto.ChaCha20Poly1305Key
import com.google.crypto.tink.proto.HashType
import com.google.crypto.tink.proto.HmacKey
import com.google.crypto.tink.proto.HmacParams
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.proto.XChaCha20Poly1305Key
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.MessageLite
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serialization.ProtoKeySerialization
import java.security.GeneralSecurityException

@RunWith(RobolectricTestRunner::class)
class ParseKeyTest {
	private fun bytes(size: Int) = ByteString.copyFrom(ByteArray(size))

	private val gcm = AesGcmKey.newBuilder().setKeyValue(bytes(16)).build()

	/**
	 * The defaults give a valid AES-CTR-HMAC key; each rejected case changes one or two fields.
	 */
	private fun ctrHmac(aes: Int = 16, hmac: Int = 32, tag: Int = 16, hash: HashType = HashType.SHA256, version: Int = 0) =
		AesCtrHmacAeadKey.newBuilder().setVersion(version).setAesCtrKey(AesCtrKey.newBuilder().setKeyValue(bytes(aes)))
			.setHmacKey(HmacKey.newBuilder().setKeyValue(bytes(hmac)).setParams(HmacParams.newBuilder().setHash(hash).setTagSize(tag))).build()

	/**
	 * Key id 7 is the default, which is why the LEGACY and CRUNCHY prefixes end in 7.
	 */
	private fun parse(kind: Int, name: String, key: MessageLite, type: OutputPrefixType = OutputPrefixType.TINK, id: Int? = 7) =
		MultiHandler(kind).parseKey(ProtoKeySerialization("type.googleapis.com/google.crypto.tink." + name, key.toByteString(), type, id))

	@Test
	fun parsesEachKeyType() {
		val key = parse(18, "AesGcmKey", gcm, id = 0x01020304)
		assertEquals(16, key.keyBytes[0].size())
		// A TINK prefix is byte 1 followed by the id in big-endian, so 0x01020304 gives 01 01 02
		// 03 04.
		assertArrayEquals(byteArrayOf(1, 1, 2, 3, 4), key.outputPrefix)
		// An AES-CTR-HMAC key yields two key parts, one for AES-CTR and one for HMAC.
		assertEquals(2, parse(16, "AesCtrHmacAeadKey", ctrHmac()).keyBytes.size)
		parse(17, "AesEaxKey", AesEaxKey.newBuilder().setKeyValue(bytes(24)).setParams(AesEaxParams.newBuilder().setIvSize(16)).build())
		parse(19, "AesGcmSivKey", AesGcmSivKey.newBuilder().setKeyValue(bytes(32)).build())
		val chacha = ChaCha20Poly1305Key.newBuilder().setKeyValue(bytes(32)).build()
		// A RAW key with no id has an empty prefix.
		assertEquals(0, parse(20, "ChaCha20Poly1305Key", chacha, OutputPrefixType.RAW, null).outputPrefix.size)
		parse(0, "XChaCha20Poly1305Key", XChaCha20Poly1305Key.newBuilder().setKeyValue(bytes(32)).build())
	}

	@Test
	fun rejectsBadKeys() {
		// Kind 17 parses EAX keys, so a GCM proto is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException::class.java) { parse(17, "AesGcmKey", gcm) }
		// Each key breaks one rule: version 1, a 20-byte AES key, a 15-byte HMAC key, a 9-byte
		// tag, or a 21-byte tag longer than SHA-1's 20-byte output.
		for (key in listOf(ctrHmac(version = 1), ctrHmac(aes = 20), ctrHmac(hmac = 15), ctrHmac(tag = 9), ctrHmac(tag = 21, hash = HashType.SHA1))) {
			assertThrows(GeneralSecurityException::class.java) { parse(16, "AesCtrHmacAeadKey", key) }
		}
		assertThrows(GeneralSecurityException::class.java) { parse(18, "AesGcmKey", gcm, OutputPrefixType.UNKNOWN_PREFIX) }
		// A RAW GCM key with id 7 is rejected, unlike the RAW ChaCha key above, which had no id.
		assertThrows(GeneralSecurityException::class.java) { parse(18, "AesGcmKey", gcm, OutputPrefixType.RAW) }
	}

	@Test
	fun legacyAndCrunchyShareThePrefix() {
		for (type in listOf(OutputPrefixType.LEGACY, OutputPrefixType.CRUNCHY)) {
			// Both types give byte 0 followed by the id 7 in big-endian.
			assertArrayEquals(byteArrayOf(0, 0, 0, 0, 7), parse(18, "AesGcmKey", gcm, type).outputPrefix)
		}
	}
}
