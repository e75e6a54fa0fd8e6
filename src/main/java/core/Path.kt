package core

// A location in the data tree, held as its segments. Empty segments are dropped, so "" is the
// root and "/users/" is "users".
data class Path(val segments: List<String>) {
	/**
	 * Splitting then filtering makes "a//b" and "/a/b/" both [a, b].
	 */
	constructor(path: String) : this(path.split('/').filter { it.isNotEmpty() })

	fun isEmpty() = segments.isEmpty()

	fun getFront(): String? = segments.firstOrNull()

	fun child(path: Path) = Path(segments + path.segments)

	// true when path is this one or lies under it
	fun contains(path: Path) = path.segments.size >= segments.size && path.segments.subList(0, segments.size) == segments

	/**
	 * Always starts with "/": the root prints as "/" and [users, a] as "/users/a".
	 */
	override fun toString() = segments.joinToString("/", "/")
}
