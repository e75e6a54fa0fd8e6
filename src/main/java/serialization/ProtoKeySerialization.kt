/*
 * A serialized key: its type URL, proto bytes, output prefix type and optional id requirement.
 */
package serialization

import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString

class ProtoKeySerialization(
	val typeUrl: String,
	val value: ByteString,
	val outputPrefixType: OutputPrefixType,
	val idRequirement: Int?,
)
