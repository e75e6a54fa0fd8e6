package aead

// The byte that a TINK (1) or CRUNCHY (0) variant puts before the key id; NO_PREFIX has none.
enum class Variant(val prefixByte: Byte?) {
	/**
	 * Key builds a 5-byte prefix from this byte and the id; a null byte needs a null id.
	 */
	AES_CTR_HMAC_TINK(1), AES_CTR_HMAC_CRUNCHY(0), AES_CTR_HMAC_NO_PREFIX(null),
	EAX_TINK(1), EAX_CRUNCHY(0), EAX_NO_PREFIX(null),
	GCM_TINK(1), GCM_CRUNCHY(0), GCM_NO_PREFIX(null),
	GCM_SIV_TINK(1), GCM_SIV_CRUNCHY(0), GCM_SIV_NO_PREFIX(null),
	CHACHA_TINK(1), CHACHA_CRUNCHY(0), CHACHA_NO_PREFIX(null),
	XCHACHA_TINK(1), XCHACHA_CRUNCHY(0), XCHACHA_NO_PREFIX(null),
}
