package model

// A document as the local cache holds it: found with its data, known to be missing, or invalid
// when the cache knows nothing of it.
class MutableDocument(val key: String, val state: State, val data: Map<String, Any?>? = null) {
	/**
	 * NO_DOCUMENT and INVALID both carry no data, but only NO_DOCUMENT means known to be missing.
	 */
	enum class State { FOUND, NO_DOCUMENT, INVALID }

	fun isFoundDocument(): Boolean = state == State.FOUND

	fun isNoDocument(): Boolean = state == State.NO_DOCUMENT
}
