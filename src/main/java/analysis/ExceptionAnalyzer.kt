/*
 * Sends the saved crash report files (kind 1, "crash_" prefix) under the key "crash_reports".
 */
package analysis

import reporting.InstrumentUtility

object ExceptionAnalyzer {
	fun sendReports() = InstrumentUtility.sendSavedReports(1, "crash_reports")
}
