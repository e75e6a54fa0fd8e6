/*
 * Holds a process-wide on/off flag for codeless mode.
 */
package codeless

import java.util.concurrent.atomic.AtomicBoolean

object CodelessManager {
	val isCodelessEnabled = AtomicBoolean(false)
}
