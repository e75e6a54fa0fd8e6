package database

import core.Path
import core.Repo

// One database for an app and URL. Its repo starts at the first reference or ensureRepo; the
// settings are taken before that and can't change after.
class FirebaseDatabase {
	lateinit var repo: Repo
		private set
	private var persistenceEnabled = false
	/**
	 * 10 MiB: 10 × 1024 × 1024 = 10485760 bytes.
	 */
	private var persistenceCacheSizeBytes = 10L * 1024 * 1024

	@Synchronized
	fun ensureRepo() {
		// Holds the same lock as the setters, so no setting can slip in after the repo starts.
		if (!::repo.isInitialized) repo = Repo()
	}

	fun getReference(path: String): DatabaseReference {
		ensureRepo()
		return DatabaseReference(repo, Path(path))
	}

	@Synchronized
	fun setPersistenceEnabled(enabled: Boolean) {
		assertUnfrozen()
		persistenceEnabled = enabled
	}

	@Synchronized
	fun setPersistenceCacheSizeBytes(size: Long) {
		assertUnfrozen()
		persistenceCacheSizeBytes = size
	}

	private fun assertUnfrozen() {
		// Any reference or ensureRepo call freezes the settings.
		if (::repo.isInitialized) throw DatabaseException("Settings must be changed before the database is used.")
	}
}
