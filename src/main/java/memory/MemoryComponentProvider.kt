/*
 * Carries the Firestore settings it was made with.
 */
package memory

import sdk.FirestoreSettings

class MemoryComponentProvider(val settings: FirestoreSettings)
