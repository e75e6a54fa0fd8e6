package core

import database.Query
import snapshot.ChildKeys
import java.util.concurrent.Executors

// The repo holds the data tree, the writes that wait for the connection to drop, and the queries
// kept synced. All of it is used only on the repo's own thread, in the order scheduled. There is
// no server, so interrupting the connection is what applies the waiting writes.
class Repo {
	/**
	 * A daemon thread never keeps the process alive; a single thread gives the ordering the class
	 * relies on.
	 */
	private val executor = Executors.newSingleThreadExecutor { Thread(it, "repo").apply { isDaemon = true } }
	private var root: Any? = null
	/**
	 * Insertion order is the order interrupt applies the writes in.
	 */
	private val onDisconnect = LinkedHashMap<Path, Any?>()

	@JvmField
	val synced = HashSet<Query>()

	fun scheduleNow(runnable: Runnable) = executor.execute(runnable)

	// A write moves to the end, so the waiting writes apply in the order they were last made.
	fun onDisconnectUpdate(writes: Map<Path, Any?>) = writes.forEach { (path, value) ->
		onDisconnect.remove(path)
		onDisconnect[path] = value
	}

	/**
	 * Drops the waiting writes at path and under it, e.g. cancelling "a" also drops "a/b".
	 */
	fun onDisconnectCancel(path: Path) = onDisconnect.keys.removeAll { path.contains(it) }

	fun interrupt() {
		// A later write replaces an earlier one at the same or a deeper path; null deletes.
		onDisconnect.forEach { (path, value) -> root = put(root, path.segments, normalize(value)) }
		onDisconnect.clear()
	}

	// The snapshot map of the query: the children sorted by (index value, key), kept within the
	// cursors, then cut to the limit.
	fun read(query: Query): Map<String, Any?> {
		val params = query.params
		val node = at(root, query.path)
		// A leaf or missing node has no children, so nothing passes the filter.
		val map = node as? Map<*, *> ?: emptyMap<Any?, Any?>()
		// Ties on the index value fall back to key order, so the order is always total.
		val compare = { a: Any?, ak: String, b: Any?, bk: String ->
			val c = if (params.index == ".key") keyOrder.compare(a.toString(), b.toString()) else valueOrder.compare(a, b)
			if (c != 0) c else keyOrder.compare(ak, bk)
		}
		// Each child pairs its index value with its key; priority order gives every child null,
		// leaving key order.
		var children = map.keys.map { key ->
			when (val index = params.index) {
				".key" -> key
				".value" -> map[key]
				is Path -> at(map[key], index)
				else -> null
			} to key as String
		}.filter { (value, key) ->
			params.start.let { it == null || compare(value, key, it.value, it.key) >= (if (it.inclusive) 0 else 1) } &&
				params.end.let { it == null || compare(value, key, it.value, it.key) <= (if (it.inclusive) 0 else -1) }
		}.sortedWith { a, b -> compare(a.first, a.second, b.first, b.second) }
		val limit = params.limit
		// fromLast keeps the end of the sorted list, e.g. limit 2 of [a, b, c] gives [b, c].
		if (limit != null) children = if (params.fromLast) children.takeLast(limit) else children.take(limit)
		val keys = children.map { it.second }
		// No children left gives null; a leaf node is returned as it is.
		val value = if (node is Map<*, *>) keys.associateWith { map[it] }.ifEmpty { null } else node
		return mapOf("key" to query.path.segments.lastOrNull(), "value" to value, "childKeys" to keys)
	}

	private fun at(node: Any?, path: Path) = path.segments.fold(node) { n, key -> (n as? Map<*, *>)?.get(key) }

	// Copies the maps on the way, as a read may still hold them. null or an emptied map removes.
	private fun put(node: Any?, segments: List<String>, value: Any?): Any? {
		if (segments.isEmpty()) return value
		val map = LinkedHashMap<Any?, Any?>(node as? Map<*, *> ?: emptyMap<Any?, Any?>())
		val child = put(map[segments[0]], segments.drop(1), value)
		if (child == null) map.remove(segments[0]) else map[segments[0]] = child
		return map.ifEmpty { null }
	}

	/**
	 * Null children are dropped and a map left empty becomes null, so {a: null} removes like null.
	 */
	private fun normalize(value: Any?): Any? = if (value !is Map<*, *>) value else
		value.entries.mapNotNull { (key, child) -> normalize(child)?.let { key to it } }.toMap().ifEmpty { null }

	// null < false < true < numbers < strings < maps
	private val valueOrder = compareBy<Any?>(
		{ when (it) { null -> 0; false -> 1; true -> 2; is Number -> 3; is String -> 4; else -> 5 } },
		{ (it as? Number)?.toDouble() },
		{ it as? String },
	)

	// MIN_NAME, then 32-bit integer keys by number, then other keys as strings, then MAX_KEY
	private val keyOrder = compareBy<String>(
		{ if (it == ChildKeys.MIN_NAME) 0 else if (it == ChildKeys.MAX_KEY) 3 else if (intKey(it) != null) 1 else 2 },
		{ intKey(it) },
		{ it },
	)

	/**
	 * Only canonical ints count: "7" does, while "07" and "+7" don't print back the same.
	 */
	private fun intKey(key: String) = key.toIntOrNull()?.takeIf { it.toString() == key }
}
