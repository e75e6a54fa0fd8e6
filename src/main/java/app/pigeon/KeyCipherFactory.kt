/*
 * Makes a KeyCipher for a given Android context.
 */
package app.pigeon

import android.content.Context
import cipher.KeyCipher

interface KeyCipherFactory {
	fun createKeyCipher(context: Context): KeyCipher
}
