package database

import com.google.android.gms.tasks.TaskCompletionSource
import core.Path
import core.Repo

// Kind 1 stores onDisconnect writes (OnDisconnect, parsed writes, completion, writes as sent).
// Kind 2 reads a query (Repo, Query, source for the snapshot map, Repo).
@Suppress("UNCHECKED_CAST")
class RepoRunnable(private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, private val kind: Int) : Runnable {
	override fun run() {
		when (this.kind) {
			1 -> {
				val source = (c as Pair<*, *>).second as TaskCompletionSource<*>
				// A failure completes the task too, or the reply that waits on it would never come.
				try {
					(a as OnDisconnect).repo.onDisconnectUpdate(b as Map<Path, Any?>)
					source.setResult(null)
				} catch (e: Exception) {
					source.setException(e)
				}
			}

			else -> {
				val source = c as TaskCompletionSource<Any?>
				try {
					source.setResult((a as Repo).read(b as Query))
				} catch (e: Exception) {
					source.setException(e)
				}
			}
		}
	}
}
