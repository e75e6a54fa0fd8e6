/*
 * Names a database by app and optional URL; data-class equality lets it key the plugin's map.
 */
package plugin

data class DatabasePigeonFirebaseApp(val appName: String, val databaseURL: String?)
