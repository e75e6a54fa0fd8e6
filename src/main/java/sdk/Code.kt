/*
 * Error codes for FirebaseFirestoreException; UNAVAILABLE is the one member.
 */
package sdk

enum class Code {
	UNAVAILABLE,
}
