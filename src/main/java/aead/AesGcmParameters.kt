/*
 * Holds the key, IV and tag sizes and the prefix variant of an AES-GCM key.
 */
package aead

class AesGcmParameters(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, val variant: Variant)
