/*
 * Pairs a repo with the path whose disconnect writes are updated or cancelled.
 */
package database

import core.Path
import core.Repo

class OnDisconnect(val repo: Repo, val path: Path)
