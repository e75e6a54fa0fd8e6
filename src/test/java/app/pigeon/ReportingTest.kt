/*
 * Checks what MultiHandler.onCompleted does for several feature kinds against a local Graph API
 * server. Codeless logging follows the flag. Crash handling installs once and sends crash and
 * crash shield reports. Error reports go newest first in one post. ANR reports go out only on the
 * first enable. Reports are files in the instrument report directory named with each kind's
 * ReportFileFilter prefix, and left lists what remains afterwards.
 */
package app.pigeon

import anr.AnrHandler
import codeless.CodelessManager
import crash.CrashHandler
import crashshield.CrashShieldHandler
import facebook.FacebookSdk
import facebook.UserSettingsManager
import graphapi.GraphApiServer
import instrument.InstrumentState
import java.io.File
import java.util.concurrent.Executor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reporting.InstrumentUtility
import sdkinternal.Feature
import sdkinternal.FeatureManager
import sdkinternal.ReportFileFilter

@RunWith(RobolectricTestRunner::class)
class ReportingTest {
	private val server = GraphApiServer()

	@Before
	fun setUp() {
		// Requests run on the calling thread, so the server has them when onCompleted returns.
		FacebookSdk.setUp(RuntimeEnvironment.getApplication(), "app", Executor { it.run() })
		FacebookSdk.graphBaseUrl = server.url
	}

	@After
	fun tearDown() = server.stop()

	private fun write(kind: Int, name: String, text: String) =
		File(InstrumentUtility.getInstrumentReportDir(), ReportFileFilter(kind).prefix + name).writeText(text)

	/**
	 * The text after the first underscore is the name given to write, as the expected lists show.
	 */
	private fun left(kind: Int) = InstrumentUtility.getInstrumentReportDir()!!.listFiles(ReportFileFilter(kind))!!.map { it.name.substringAfter('_') }

	// The one key of each POST, and the reports sent under it.
	private fun sent() = server.requests.map {
		// Every request is expected on the instruments endpoint under the app id "app" set up
		// above.
		assertEquals("/app/instruments", it.first)
		val key = JSONObject(it.second).keys().next()
		key to JSONObject(it.second).get(key).toString()
	}

	@Test
	fun codelessFollowsTheFeature() {
		MultiHandler(4).onCompleted(true)
		assertTrue(CodelessManager.isCodelessEnabled.get())
		MultiHandler(4).onCompleted(false)
		assertFalse(CodelessManager.isCodelessEnabled.get())
	}

	@Test
	fun crashEnableSendsReportsAndInstallsOnce() {
		val previous = Thread.getDefaultUncaughtExceptionHandler()
		val boom = RuntimeException("boom")
		var handed: Throwable? = null
		// A CrashHandler hands each uncaught exception on to the handler it wraps, here a lambda
		// that records it.
		CrashHandler { _, e -> handed = e }.uncaughtException(Thread.currentThread(), boom)
		assertSame(boom, handed)
		write(3, "1", """{"timestamp": 1, "reason": "r"}""")
		write(3, "2", """{"timestamp": 2}""")
		// With Crash Shield enabled, the same call also turns on its handler and sends
		// crash_shield reports.
		FeatureManager.enabledFeatures.add(Feature.CrashShield)
		try {
			MultiHandler(12).onCompleted(true)
			val installed = Thread.getDefaultUncaughtExceptionHandler()
			assertTrue(installed is CrashHandler)
			// A second enable keeps the handler already installed instead of wrapping it again.
			MultiHandler(12).onCompleted(true)
			assertSame(installed, Thread.getDefaultUncaughtExceptionHandler())
			assertTrue(CrashShieldHandler.enabled)
		} finally {
			// Global handlers and static flags are reset here so that no state leaks into later
			// tests.
			Thread.setDefaultUncaughtExceptionHandler(previous)
			CrashHandler.instance = null
			CrashShieldHandler.enabled = false
			InstrumentState.enabled = false
			FeatureManager.enabledFeatures.clear()
		}
		val sent = sent()
		assertEquals(listOf("crash_reports", "crash_shield"), sent.map { it.first })
		assertTrue(sent[0].second.contains("boom"))
		// No kind-1 file remains, and of the kind-3 files only the one without a reason does.
		assertEquals(listOf<String>(), left(1))
		assertEquals(listOf("2"), left(3))
	}

	@Test
	fun errorReportsGoNewestFirstInOnePost() {
		write(4, "1", """{"timestamp": 1, "error_message": "a"}""")
		write(4, "2", """{"timestamp": 2, "error_message": "b"}""")
		write(4, "3", "not json")
		// With automatic logging off, onCompleted posts nothing and keeps the files for the next
		// call.
		UserSettingsManager.autoLogEnabled = false
		MultiHandler(13).onCompleted(true)
		UserSettingsManager.autoLogEnabled = true
		assertEquals(0, server.requests.size)
		MultiHandler(13).onCompleted(true)
		val reports = JSONObject(server.requests.single().second).getJSONArray("error_reports")
		// Timestamp 2 comes before 1, and the file that is not JSON is neither sent nor deleted.
		assertEquals(listOf("b", "a"), (0..1).map { JSONObject(reports.getString(it)).getString("error_message") })
		assertEquals(2, reports.length())
		assertEquals(listOf("3"), left(4))
	}

	@Test
	fun anrEnableRunsOnce() {
		write(5, "1", """{"timestamp": 1, "reason": "anr"}""")
		try {
			MultiHandler(0).onCompleted(true)
			write(5, "2", """{"timestamp": 2, "reason": "anr"}""")
			// The second enable sends nothing, so the report written between the calls stays on
			// disk.
			MultiHandler(0).onCompleted(true)
		} finally {
			AnrHandler.enabled.set(false)
		}
		// The value is a JSON array of report strings, each written without spaces.
		assertEquals(listOf("anr_reports" to """["{\"timestamp\":1,\"reason\":\"anr\"}"]"""), sent())
		assertEquals(listOf("2"), left(5))
	}
}
