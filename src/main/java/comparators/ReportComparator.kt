package comparators

import errors.ErrorReportData

// Newest first. Only reports with a timestamp are compared.
class ReportComparator(private val kind: Int) : Comparator<ErrorReportData> {
	/**
	 * Comparing b to a gives descending order, e.g. 200 sorts before 100.
	 */
	override fun compare(a: ErrorReportData, b: ErrorReportData): Int = b.timestamp!!.compareTo(a.timestamp!!)
}
