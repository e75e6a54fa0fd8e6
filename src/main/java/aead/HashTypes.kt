package aead

import com.google.crypto.tink.proto.HashType
import java.security.GeneralSecurityException

object HashTypes {
	// The hash is given by its JCA name, e.g. "SHA-256", so that its output size can be looked up.
	fun fromProto(hash: HashType) = when (hash) {
		// The name minus its first three letters, after "SHA-", so SHA256 becomes "SHA-256" and
		// SHA1 "SHA-1".
		HashType.SHA1, HashType.SHA224, HashType.SHA256, HashType.SHA384, HashType.SHA512 -> "SHA-" + hash.name.substring(3)
		else -> throw GeneralSecurityException("Unable to parse HashType: " + hash)
	}
}
