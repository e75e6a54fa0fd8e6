package app.pigeon

import keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class StorageCipherTest {
	@Test
	fun secondCipherDecryptsWhatTheFirstEncrypted() {
		Security.addProvider(AndroidKeyStoreProvider())
		val context = RuntimeEnvironment.getApplication()
		// CBC gives a 16-byte IV and one padded block, GCM a 12-byte IV, the text and a 16-byte tag.
		for ((kind, size) in listOf(1 to 32, 2 to 33)) {
			val handler = MultiHandler(kind)
			val encrypted = handler.createStorageCipher(context, handler.createKeyCipher(context)).encrypt("hello".toByteArray())
			assertEquals(size, encrypted.size)
			// A fresh handler must find the key the first one stored in shared preferences, or the
			// text would not come back.
			assertEquals("hello", String(handler.createStorageCipher(context, handler.createKeyCipher(context)).decrypt(encrypted)))
		}
	}
}
