package database

import com.google.android.gms.tasks.TaskCompletionSource
import core.Path
import core.Repo

// Kind 1 stores onDisconnect writes (OnDisconnect, parsed writes, completion, writes as sent).
// Kind 2 reads a query (Repo, Query, source for the snapshot map, Repo).
@Suppress("UNCHECKED_CAST")
class RepoRunnable(private val target: Any?, private val input: Any?, private val completion: Any?, private val unused: Any?, private val kind: Int) : Runnable {
	override fun run() {
		when (this.kind) {
			1 -> {
				// Of the completion, only its second element, the task source, is used.
				val source = (completion as Pair<*, *>).second as TaskCompletionSource<*>
				// A failure completes the task too, or the reply that waits on it would never come.
				try {
					(target as OnDisconnect).repo.onDisconnectUpdate(input as Map<Path, Any?>)
					source.setResult(null)
				} catch (e: Exception) {
					source.setException(e)
				}
			}

			else -> {
				// A failed read, such as a wrong input type, completes the task instead of
				// escaping on the repo thread.
				val source = completion as TaskCompletionSource<Any?>
				try {
					source.setResult((target as Repo).read(input as Query))
				} catch (e: Exception) {
					source.setException(e)
				}
			}
		}
	}
}
