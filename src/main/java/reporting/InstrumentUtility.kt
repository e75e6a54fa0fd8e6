package reporting

import facebook.FacebookSdk
import facebook.GraphRequest
import facebook.GraphRequestAsyncTask
import facebook.GraphRequestBatch
import facebook.ReportCallback
import instrument.InstrumentDataLoader
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject
import sdk.RequestFactory
import sdkinternal.ReportFileFilter

object InstrumentUtility {
	fun getInstrumentReportDir(): File? {
		val dir = File(FacebookSdk.context.cacheDir, "instrument")
		// null when the directory can't be made; reading, saving and sending then do nothing.
		return if (dir.exists() || dir.mkdirs()) dir else null
	}

	// A file that is missing or not JSON reads as null.
	fun readFile(name: String): JSONObject? {
		val dir = getInstrumentReportDir() ?: return null
		return try {
			JSONObject(File(dir, name).readText())
		} catch (e: Exception) {
			null
		}
	}

	// Every report file is saved here, named by its kind's ReportFileFilter prefix.
	fun save(kind: Int, reason: String?, stackTrace: String) {
		val dir = getInstrumentReportDir() ?: return
		// The timestamp is in seconds, not milliseconds; a null reason leaves that key out.
		val json = JSONObject().put("timestamp", System.currentTimeMillis() / 1000).put("reason", reason).put("stack_trace", stackTrace)
		try {
			// createTempFile makes each name unique, so saves never overwrite each other.
			File.createTempFile(ReportFileFilter(kind).prefix, ".json", dir).writeText(json.toString())
		} catch (e: IOException) {
		}
	}

	fun sendReports(key: String, array: JSONArray, callback: GraphRequest.Callback) {
		if (array.length() == 0) return
		// The path is "<app id>/instruments", posted under graphBaseUrl.
		val request = RequestFactory.newPostRequest(null, "${FacebookSdk.getApplicationId()}/instruments", JSONObject().put(key, array), callback)
		GraphRequestAsyncTask(GraphRequestBatch(listOf(request))).executeOnExecutor(FacebookSdk.getExecutor())
	}

	// Crash and ANR reports: the valid files of the filter's kind go as one array under key.
	fun sendSavedReports(kind: Int, key: String) {
		val files = getInstrumentReportDir()?.listFiles(ReportFileFilter(kind)) ?: return
		val reports = files.map { InstrumentDataLoader.load(it) }.filter { it.isValid() }
		val array = JSONArray()
		for (report in reports) array.put(report.toString())
		// Kind 1 takes ReportCallback's list branch, which deletes each file on success.
		sendReports(key, array, ReportCallback(reports, 1))
	}
}
