/*
 * Holds the cache settings and whether persistence is on, as given.
 */
package sdk

class FirestoreSettings(val cacheSettings: Any?, val persistenceEnabled: Boolean)
