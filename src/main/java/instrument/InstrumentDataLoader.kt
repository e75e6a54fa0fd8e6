/*
 * Only the file's name is used, so the file is read from the report directory.
 */
package instrument

import java.io.File
import reporting.InstrumentUtility

object InstrumentDataLoader {
	fun load(file: File): InstrumentData = InstrumentData(file, InstrumentUtility.readFile(file.name))
}
