/*
 * One error report; toString writes only its timestamp and message as JSON and leaves out
 * fileName.
 */
package errors

import org.json.JSONObject

class ErrorReportData {
	var fileName: String? = null
	var timestamp: Long? = null
	var errorMessage: String? = null

	override fun toString(): String = JSONObject().put("timestamp", timestamp).put("error_message", errorMessage).toString()
}
