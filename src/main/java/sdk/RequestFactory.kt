package sdk

import facebook.GraphRequest
import org.json.JSONObject

object RequestFactory {
	// Reports go out under the app's id, so no access token is sent.
	fun newPostRequest(accessToken: Any?, graphPath: String, parameters: JSONObject, callback: GraphRequest.Callback): GraphRequest =
		GraphRequest(graphPath, parameters, callback)
}
