/*
 * Carries the Firestore settings it was made with.
 */
package persistence

import sdk.FirestoreSettings

class PersistentComponentProvider(val settings: FirestoreSettings)
