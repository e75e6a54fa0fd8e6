/*
 * Holds the key, IV and tag sizes and the prefix variant of an AES-EAX key.
 */
package aead

class AesEaxParameters(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, val variant: Variant)
