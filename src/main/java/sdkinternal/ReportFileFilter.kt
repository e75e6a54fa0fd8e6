package sdkinternal

import java.io.File
import java.io.FileFilter

// Report files are told apart by the name prefix InstrumentUtility saves them with.
class ReportFileFilter(private val kind: Int) : FileFilter {
	/**
	 * Any kind not listed, such as 1, gets "crash_".
	 */
	val prefix: String
		get() = when (this.kind) {
			3 -> "shield_"
			4 -> "error_"
			5 -> "anr_"
			else -> "crash_"
		}

	override fun accept(file: File): Boolean = file.name.startsWith(prefix)
}
