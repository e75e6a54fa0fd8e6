/*
 * Sends database messages through the messenger, parses an AES-GCM key from a Tink proto, and runs
 * a round trip through a GCM storage cipher. It also asks which Firestore provider to use and
 * posts an error report to a local Graph API server, printing each result rather than asserting
 * it.
 */
package app.pigeon

import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import facebook.FacebookSdk
import graphapi.GraphApiServer
import io.flutter.plugin.common.BinaryMessenger
import java.io.File
import java.security.Security
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import keystore.AndroidKeyStoreProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugin.DatabasePigeonFirebaseApp
import plugin.DatabasePlugin
import plugin.QueryRequest
import plugin.UpdateRequest
import reporting.InstrumentUtility
import sdk.FirestoreSettings
import sdk.PersistentCacheSettings
import sdkinternal.ReportFileFilter
import serialization.ProtoKeySerialization

// Plays the host's part once for each job and prints what comes back: mvn -B test -Dtest=Example
@RunWith(RobolectricTestRunner::class)
class Example {
	@Test
	fun run() {
		val context = RuntimeEnvironment.getApplication()
		// The in-memory keystore provider is registered before any key cipher is created below.
		Security.addProvider(AndroidKeyStoreProvider())
		val server = GraphApiServer()
		// Graph API work runs inline against the local server, so its requests are recorded before
		// they are printed at the end.
		FacebookSdk.setUp(context, "example-app", Executor { it.run() })
		FacebookSdk.graphBaseUrl = server.url

		// The read's reply comes from the repo's thread, so each send waits for its reply.
		val messenger = BinaryMessenger()
		DatabasePlugin.setUp(messenger)
		val app = DatabasePigeonFirebaseApp("example", null)
		val replies = LinkedBlockingQueue<Any>()
		fun send(name: String, request: Any?) {
			messenger.send("database.$name", listOf(app, request)) { replies.put(it!!) }
			println("$name -> " + replies.take())
		}
		send("onDisconnectUpdate", UpdateRequest("users", mapOf("ann" to mapOf("age" to 31), "bob" to mapOf("age" to 25), "cy" to mapOf("age" to 40))))
		// Going offline applies the onDisconnect write; before it, the query below finds no users.
		send("goOffline", null)
		// By age the users are bob 25, ann 31, cy 40; startAfter 25 leaves ann and cy, and
		// limitToFirst 1 keeps ann.
		send("queryGet", QueryRequest("users", listOf(
			mapOf("type" to "orderBy", "name" to "orderByChild", "path" to "age"),
			mapOf("type" to "cursor", "name" to "startAfter", "value" to 25),
			mapOf("type" to "limit", "name" to "limitToFirst", "limit" to 1),
		), null))

		// With the TINK prefix type and id 0x01020304, the printed prefix is 01 01 02 03 04.
		val proto = AesGcmKey.newBuilder().setKeyValue(ByteString.copyFrom(ByteArray(16))).build().toByteString()
		val key = MultiHandler(18).parseKey(
			ProtoKeySerialization("type.googleapis.com/google.crypto.tink.AesGcmKey", proto, OutputPrefixType.TINK, 0x01020304)
		)
		println("AES-GCM key of " + key.keyBytes[0].size() + " bytes, output prefix " + key.outputPrefix.joinToString(" ") { "%02x".format(it) })
		val handler = MultiHandler(2)
		val cipher = handler.createStorageCipher(context, handler.createKeyCipher(context))
		println("GCM storage cipher: " + String(cipher.decrypt(cipher.encrypt("hello".toByteArray()))))

		// A PersistentCacheSettings picks the persistent provider even with persistence off.
		println("Firestore provider: " + MultiHandler(0).apply(FirestoreSettings(PersistentCacheSettings(), false))!!.javaClass.name)

		// A file with the kind-4 prefix is an error report, which
		// MultiHandler(13).onCompleted(true) then posts.
		File(InstrumentUtility.getInstrumentReportDir(), ReportFileFilter(4).prefix + "1.json").writeText("""{"timestamp": 1, "error_message": "a"}""")
		MultiHandler(13).onCompleted(true)
		server.requests.forEach { println("Graph API received ${it.first} ${it.second}") }
		server.stop()
	}
}
