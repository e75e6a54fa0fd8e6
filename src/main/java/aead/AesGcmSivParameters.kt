/*
 * Holds the key size and the prefix variant of an AES-GCM-SIV key.
 */
package aead

class AesGcmSivParameters(val keySizeBytes: Int, val variant: Variant)
