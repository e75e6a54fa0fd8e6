/*
 * An unchecked exception for database misuse, such as changing settings after first use.
 */
package database

class DatabaseException(message: String) : RuntimeException(message)
