/*
 * An exception that carries a Code along with its message.
 */
package sdk

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message)
