/*
 * When run, applies the repo's waiting onDisconnect writes.
 */
package core

class RepoInterruptRunnable(private val repo: Repo, private val kind: Int) : Runnable {
	override fun run() {
		repo.interrupt()
	}
}
