package instrument

import java.io.File
import org.json.JSONObject

// One saved report; json is null when its file is not JSON.
class InstrumentData(private val file: File, private val json: JSONObject?) {
	/**
	 * A save with a null reason still counts, as the stack trace is always written.
	 */
	fun isValid(): Boolean = json != null && json.has("timestamp") && (json.has("reason") || json.has("stack_trace"))

	fun clear() {
		file.delete()
	}

	override fun toString(): String = json.toString()
}
