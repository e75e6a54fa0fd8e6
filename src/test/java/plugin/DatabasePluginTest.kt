/*
 * Drives the database plugin through the messenger with Flutter-style messages whose first
 * argument is the app, and checks the replies. The cases cover onDisconnect writes that only take
 * effect on goOffline, cancelling them by path, replies that wait on the repo thread, query
 * ordering with cursors and limits, keepSynced bookkeeping, and errors. A random app name gives
 * each test instance its own database, and a failed call replies with the exception's class name
 * first.
 */
package plugin

import io.flutter.plugin.common.BinaryMessenger
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabasePluginTest {
	private val messenger = BinaryMessenger().also { DatabasePlugin.setUp(it) }
	private val app = DatabasePigeonFirebaseApp(UUID.randomUUID().toString(), null)
	/**
	 * A call with no return value replies with a one-element list holding null.
	 */
	private val ok = listOf(null)

	// Replies to queryGet come on the repo's thread, so each send waits for its reply.
	private fun send(name: String, vararg args: Any?): List<*> {
		val latch = CountDownLatch(1)
		var result: Any? = null
		messenger.send("database.$name", listOf(app, *args)) {
			result = it
			latch.countDown()
		}
		// Five seconds bounds each wait, so a missing reply fails the test instead of hanging it.
		assertTrue(latch.await(5, TimeUnit.SECONDS))
		return result as List<*>
	}

	private fun update(path: String, value: Map<String, Any?>) = send("onDisconnectUpdate", UpdateRequest(path, value))

	private fun mod(type: String, name: String, vararg more: Pair<String, Any?>) = mapOf("type" to type, "name" to name, *more)

	private fun get(path: String, vararg mods: Map<String, Any?>) = send("queryGet", QueryRequest(path, mods.toList(), null))[0]

	/**
	 * These queries read path "n", and childKeys lists the snapshot's child keys in query order.
	 */
	private fun keys(vararg mods: Map<String, Any?>) = ((get("n", *mods) as Map<*, *>)["snapshot"] as Map<*, *>)["childKeys"]

	@Test
	fun updateThenGoOfflineThenGet() {
		assertEquals(ok, update("users", mapOf("ann" to mapOf("age" to 31), "bob" to mapOf("age" to 25), "cy" to mapOf("age" to 40))))
		val query = arrayOf(mod("orderBy", "orderByChild", "path" to "age"), mod("cursor", "startAfter", "value" to 25), mod("limit", "limitToFirst", "limit" to 1))
		// Before goOffline the onDisconnect write is still pending, so the query finds no value
		// and no children.
		assertEquals(mapOf("snapshot" to mapOf("key" to "users", "value" to null, "childKeys" to emptyList<String>())), get("users", *query))
		assertEquals(ok, send("goOffline"))
		val ann = mapOf("key" to "users", "value" to mapOf("ann" to mapOf("age" to 31)), "childKeys" to listOf("ann"))
		assertEquals(mapOf("snapshot" to ann), get("users", *query))
	}

	@Test
	fun cancelDropsWritesAtAndUnderPath() {
		// Key "bob/age" writes under bob, so cancelling "n/bob" removes it and leaves ann.
		update("n", mapOf("ann" to 1, "bob/age" to 2))
		assertEquals(ok, send("onDisconnectCancel", "n/bob"))
		send("goOffline")
		assertEquals(listOf("ann"), keys())
	}

	// The onDisconnect replies wait for the repo thread to do the work, so its failure reaches them.
	@Test
	fun onDisconnectRepliesWaitForTheRepo() {
		val gate = CountDownLatch(1)
		// A task that blocks the repo thread until the gate opens holds back the onDisconnect
		// work.
		DatabasePlugin.getDatabase(app).getReference("").repo.scheduleNow { gate.await() }
		val replies = CountDownLatch(2)
		messenger.send("database.onDisconnectUpdate", listOf(app, UpdateRequest("n", mapOf("a" to 1)))) { replies.countDown() }
		messenger.send("database.onDisconnectCancel", listOf(app, "n")) { replies.countDown() }
		// No reply has arrived while the repo thread is still blocked.
		assertEquals(2L, replies.count)
		gate.countDown()
		assertTrue(replies.await(5, TimeUnit.SECONDS))
	}

	@Test
	fun cursorsAndSentinels() {
		// By value the children sort as c (true), then the 5s by key with numeric keys first (2,
		// 10, a), then b (6).
		update("n", mapOf("10" to 5, "2" to 5, "a" to 5, "b" to 6, "c" to true))
		send("goOffline")
		val byValue = mod("orderBy", "orderByValue")
		// A cursor given before the orderBy yields a null snapshot.
		assertEquals(mapOf("snapshot" to null), get("n", mod("cursor", "startAt", "value" to 5), byValue))
		// startAfter 5 at key "2" skips c and the 5 at key 2, leaving 10, a and b.
		assertEquals(listOf("10", "a", "b"), keys(byValue, mod("cursor", "startAfter", "value" to 5, "key" to "2")))
		// Without a key, startAfter 5 skips every child whose value is 5.
		assertEquals(listOf("b"), keys(byValue, mod("cursor", "startAfter", "value" to 5)))
		// endBefore 5 at key "a" keeps c, 2 and 10; without a key it stops before every 5, keeping
		// only c.
		assertEquals(listOf("c", "2", "10"), keys(byValue, mod("cursor", "endBefore", "value" to 5, "key" to "a")))
		assertEquals(listOf("c"), keys(byValue, mod("cursor", "endBefore", "value" to 5)))
		// Key order is 2, 10, a, b, c; endAt "10" keeps 2 and 10, and limitToLast 2 keeps both.
		assertEquals(listOf("2", "10"), keys(mod("orderBy", "orderByKey"), mod("cursor", "endAt", "value" to "10"), mod("limit", "limitToLast", "limit" to 2)))
		// A limit of 0 gives an empty key list, not a null snapshot.
		assertEquals(emptyList<String>(), keys(mod("limit", "limitToFirst", "limit" to 0)))
	}

	@Test
	fun keepSynced() {
		val synced = DatabasePlugin.getDatabase(app).getReference("").repo.synced
		val request = { on: Boolean, mod: Map<String, Any?> -> QueryRequest("n", listOf(mod), on) }
		assertEquals(ok, send("queryKeepSynced", request(true, mod("orderBy", "orderByKey"))))
		send("queryKeepSynced", request(true, mod("cursor", "startAfter", "value" to 1)))
		get("n")
		assertEquals(setOf(null, 0), synced.map { it.params.limit }.toSet())
		send("queryKeepSynced", request(false, mod("orderBy", "orderByKey")))
		get("n")
		// Turning off the orderByKey query leaves only the startAfter one, whose limit is 0, so
		// the orderByKey query's limit was null.
		assertEquals(0, synced.single().params.limit)
	}

	@Test
	fun errors() {
		assertEquals(ok, send("setPersistenceEnabled", true))
		assertEquals(ok, send("setPersistenceCacheSizeBytes", 1L shl 20))
		// Keeping a query under .info in sync is refused.
		val info = send("queryKeepSynced", QueryRequest(".info/connected", emptyList(), true))
		assertEquals("DatabaseException", info[0])
		// "n/a/b" lies under "n/a" in the same update, so the update is refused.
		assertEquals("DatabaseException", update("n", mapOf("a" to 1, "a/b" to 2))[0])
		// After the settings above succeeded, disabling persistence and setting a 1-byte cache
		// size both fail.
		assertEquals("DatabaseException", send("setPersistenceEnabled", false)[0])
		assertEquals("DatabaseException", send("setPersistenceCacheSizeBytes", 1L)[0])
	}
}
