/*
 * Sends one JSON POST to graphBaseUrl plus the path. It runs on the calling thread and calls the
 * callback exactly once, with either the parsed reply or the exception.
 */
package facebook

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class GraphRequest(private val graphPath: String, private val parameters: JSONObject, private val callback: Callback) {
	fun interface Callback {
		fun onCompleted(response: GraphResponse)
	}

	// Posts the parameters as JSON and hands the answer, or the failure, to the callback.
	fun run() {
		val response = try {
			val connection = URL(FacebookSdk.graphBaseUrl + "/" + graphPath).openConnection() as HttpURLConnection
			connection.requestMethod = "POST"
			connection.doOutput = true
			connection.setRequestProperty("Content-Type", "application/json")
			connection.outputStream.use { it.write(parameters.toString().toByteArray()) }
			// Reading inputStream throws for HTTP error statuses, so those reach the callback as
			// an error; a body that is not JSON does too.
			GraphResponse(JSONObject(connection.inputStream.bufferedReader().use { it.readText() }), null)
		} catch (e: Exception) {
			GraphResponse(null, e)
		}
		callback.onCompleted(response)
	}
}
