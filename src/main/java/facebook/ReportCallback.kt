package facebook

import errors.ErrorReportData
import instrument.InstrumentData
import java.io.File
import reporting.InstrumentUtility

/**
 * Report files stay until the server says it has them. Kind 2 holds one report, kind 3 error
 * reports, and any other kind a list of reports.
 */
class ReportCallback(private val data: Any?, private val kind: Int) : GraphRequest.Callback {
	override fun onCompleted(response: GraphResponse) {
		// A failed request, or an answer without success true, keeps the files for the next send.
		if (response.json?.optBoolean("success") != true) return
		when (this.kind) {
			2 -> (data as InstrumentData).clear()
			// Error reports are deleted by file name from the report directory.
			3 -> for (report in data as List<ErrorReportData>) File(InstrumentUtility.getInstrumentReportDir(), report.fileName).delete()
			else -> for (report in data as List<InstrumentData>) report.clear()
		}
	}
}
