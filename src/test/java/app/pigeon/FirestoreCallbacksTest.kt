/*
 * Checks the Firestore callbacks of MultiHandler. These cover building the registrar component
 * from a container and choosing a component provider from settings. They also cover mapping a
 * finished document read to a document, null or an error, and completing a pending operation.
 */
package app.pigeon

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirestoreRegistrar
import components.ComponentContainer
import memory.MemoryComponentProvider
import model.MutableDocument
import model.MutableDocument.State
import operations.PendingOperation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import persistence.PersistentComponentProvider
import sdk.Code
import sdk.FirebaseFirestoreException
import sdk.FirestoreSettings
import sdk.PersistentCacheSettings

@RunWith(RobolectricTestRunner::class)
class FirestoreCallbacksTest {
	private val handler = MultiHandler(0)

	@Test
	fun create() {
		val app = getApplication()
		val made = handler.create(object : ComponentContainer {
			// The container answers every type by casting the application, so only a Context
			// request succeeds.
			override fun <T> get(type: Class<T>) = type.cast(app)
		})
		assertSame(app, (made as FirestoreRegistrar.Component).context)
	}

	@Test
	fun apply() {
		// A PersistentCacheSettings gives the persistent provider even with persistence off, and
		// an unrecognised settings object gives the memory one even with it on.
		fun of(cacheSettings: Any?, persistenceEnabled: Boolean) = handler.apply(FirestoreSettings(cacheSettings, persistenceEnabled))
		assertTrue(of(null, true) is PersistentComponentProvider)
		assertTrue(of(PersistentCacheSettings(), false) is PersistentComponentProvider)
		assertTrue(of(Any(), true) is MemoryComponentProvider)
	}

	@Test
	fun then() {
		fun read(state: State) = MultiHandler(10).then(Tasks.forResult(MutableDocument("k", state)))
		assertTrue(read(State.FOUND) is MutableDocument)
		assertNull(read(State.NO_DOCUMENT))
		// An invalid document fails with UNAVAILABLE rather than reading as missing.
		assertEquals(Code.UNAVAILABLE, assertThrows(FirebaseFirestoreException::class.java) {
			read(State.INVALID)
		}.code)
		// On kind 0, then passes a failure through unchanged and turns a success into a task whose
		// result is null.
		assertNull((handler.then(Tasks.forResult(1)) as Task<*>).result)
		val failure = Exception()
		assertSame(failure, (handler.then(Tasks.forException(failure)) as Task<*>).exception)
	}

	@Test
	fun onSuccessAndGet() {
		val operation = PendingOperation()
		handler.onSuccess(operation)
		assertTrue(operation.task.isSuccessful)
		assertThrows(IllegalStateException::class.java) { handler.get() }
	}
}
