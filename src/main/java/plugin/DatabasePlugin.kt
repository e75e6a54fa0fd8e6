/*
 * Keeps one FirebaseDatabase per app and URL, and registers one message channel per database call.
 * getDatabase is synchronized, so concurrent callers get the same instance for a key.
 */
package plugin

import app.pigeon.MultiHandler
import database.FirebaseDatabase
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

object DatabasePlugin {
	private val databases = HashMap<DatabasePigeonFirebaseApp, FirebaseDatabase>()

	@Synchronized
	fun getDatabase(app: DatabasePigeonFirebaseApp): FirebaseDatabase = databases.getOrPut(app) { FirebaseDatabase() }

	// The channels' order gives MultiHandler its kinds, 23 to 29.
	fun setUp(messenger: BinaryMessenger) {
		// E.g. "goOffline" is at index 2 and gets kind 25; inserting a name shifts every later
		// kind.
		listOf(
			"onDisconnectUpdate", "onDisconnectCancel", "goOffline", "queryKeepSynced", "queryGet",
			"setPersistenceEnabled", "setPersistenceCacheSizeBytes"
		).forEachIndexed { i, name ->
			BasicMessageChannel<Any?>(messenger, "database.$name").setMessageHandler(MultiHandler(this, 23 + i))
		}
	}
}
