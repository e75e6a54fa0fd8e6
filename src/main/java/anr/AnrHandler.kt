/*
 * Holds an on/off flag and sends saved ANR files under "anr_reports".
 */
package anr

import java.util.concurrent.atomic.AtomicBoolean
import reporting.InstrumentUtility

object AnrHandler {
	val enabled = AtomicBoolean(false)

	fun sendAnrReports() = InstrumentUtility.sendSavedReports(5, "anr_reports")
}
