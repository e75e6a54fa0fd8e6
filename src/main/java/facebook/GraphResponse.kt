package facebook

import org.json.JSONObject

// The server's JSON answer, or the error that kept it from coming.
class GraphResponse(val json: JSONObject?, val error: Exception?)
