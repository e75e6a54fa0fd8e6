package database

import core.Path
import core.Repo
import snapshot.ChildKeys
import snapshot.LeafNode

// Each modifier gives a new Query. Equal path and params make the same query to keepSynced.
open class Query(val repo: Repo, val path: Path, val params: Params = Params()) {
	// index: null for priority, ".key", ".value", or the child Path
	data class Params(val index: Any? = null, val start: Bound? = null, val end: Bound? = null, val limit: Int? = null, val fromLast: Boolean = false)

	/**
	 * key breaks ties among children of equal value; inclusive decides whether an exact match
	 * stays.
	 */
	data class Bound(val value: Any?, val key: String, val inclusive: Boolean)

	/**
	 * Repo and path are kept and only params change, so this query is left as it was.
	 */
	private fun query(params: Params) = Query(repo, path, params)

	private fun start(value: Any, key: String, inclusive: Boolean) = query(params.copy(start = Bound(value, key, inclusive)))

	private fun end(value: Any, key: String, inclusive: Boolean) = query(params.copy(end = Bound(value, key, inclusive)))

	fun orderByPriority() = query(params.copy(index = null))

	fun orderByKey() = query(params.copy(index = ".key"))

	fun orderByValue() = query(params.copy(index = ".value"))

	fun orderByChild(path: String) = query(params.copy(index = Path(path)))

	/**
	 * A later limit replaces an earlier one, direction included.
	 */
	fun limitToFirst(limit: Int) = query(params.copy(limit = limit, fromLast = false))

	fun limitToLast(limit: Int) = query(params.copy(limit = limit, fromLast = true))

	// A missing key is MIN_NAME for startAt and endBefore and MAX_KEY for startAfter and endAt,
	// so a key-less cursor takes in or leaves out every child that holds exactly its value.
	fun startAtNode(node: LeafNode, key: String?) = start(node.value, key ?: ChildKeys.MIN_NAME, true)

	fun startAtNumber(key: String?, value: Double) = start(value, key ?: ChildKeys.MIN_NAME, true)

	fun startAtString(value: String, key: String?) = start(value, key ?: ChildKeys.MIN_NAME, true)

	fun startAfterNode(node: LeafNode, key: String) = start(node.value, key, false)

	/**
	 * The default MAX_KEY leaves out every child holding exactly value.
	 */
	fun startAfter(value: String, key: String = ChildKeys.MAX_KEY) = start(value, key, false)

	fun endAtNode(node: LeafNode, key: String?) = end(node.value, key ?: ChildKeys.MAX_KEY, true)

	fun endAtNumber(key: String?, value: Double) = end(value, key ?: ChildKeys.MAX_KEY, true)

	fun endAtString(value: String, key: String?) = end(value, key ?: ChildKeys.MAX_KEY, true)

	fun endBeforeNode(node: LeafNode, key: String) = end(node.value, key, false)

	/**
	 * The default MIN_NAME leaves out every child holding exactly value.
	 */
	fun endBefore(value: String, key: String = ChildKeys.MIN_NAME) = end(value, key, false)

	/**
	 * repo is not compared, so the same path and params on another repo are equal too.
	 */
	override fun equals(other: Any?) = other is Query && other.path == path && other.params == params

	/**
	 * Uses only path and params, the fields equals compares.
	 */
	override fun hashCode() = path.hashCode() * 31 + params.hashCode()
}
