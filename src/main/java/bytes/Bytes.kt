package bytes

// The copy keeps the bytes safe from later changes to the caller's array.
class Bytes private constructor(private val data: ByteArray) {
	/**
	 * The only accessor, so the bytes themselves are never handed out.
	 */
	fun size(): Int = data.size

	companion object {
		fun copyFrom(data: ByteArray): Bytes = Bytes(data.copyOf())
	}
}
