/*
 * A query at a path with default params that can also give its OnDisconnect handle.
 */
package database

import core.Path
import core.Repo

class DatabaseReference(repo: Repo, path: Path) : Query(repo, path) {
	fun onDisconnect() = OnDisconnect(repo, path)
}
