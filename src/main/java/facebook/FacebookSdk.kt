/*
 * Holds the app context, app id and executor that the reporting code reads. setUp must run first,
 * or reading a lateinit field throws.
 */
package facebook

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object FacebookSdk {
	lateinit var context: Context

	// Tests and the example point this at a local stand-in server.
	var graphBaseUrl = "https://graph.facebook.com"

	private lateinit var applicationId: String
	private lateinit var executor: Executor

	fun setUp(context: Context, appId: String, executor: Executor = Executors.newCachedThreadPool()) {
		// Keeping the application context avoids holding on to an activity.
		this.context = context.applicationContext
		this.applicationId = appId
		this.executor = executor
	}

	fun getApplicationId(): String = applicationId

	fun getExecutor(): Executor = executor
}
