/*
 * Adds the query to the repo's synced set, or removes it; run it on the repo thread, which owns
 * that set.
 */
package database

class KeepSyncedRunnable(private val kind: Int, private val query: Query, private val keep: Boolean) : Runnable {
	override fun run() {
		if (keep) query.repo.synced.add(query) else query.repo.synced.remove(query)
	}
}
