/*
 * A cache settings type that holds no fields.
 */
package sdk

class PersistentCacheSettings
