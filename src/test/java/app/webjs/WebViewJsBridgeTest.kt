/*
 * Exercises the JS bridge object that WebViewActivity registers under "qszxckd". openPage opens
 * the activity through its own start helper, builds it from the captured intent and fetches the
 * bridge from the shadow web view. fromPage runs each bridge call on a new thread, joins it, then
 * lets the main thread catch up. The tests then check what the call left behind: the JavaScript
 * pushed into the page, the next started activity, the title bar, the page finishing, or the
 * session state.
 */
package app.webjs

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.FrameLayout
import app.user.session.UserSession
import app.webview.JsWebView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.google.gson.JsonParser
import com.quadedex.titlebar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StartTestSupport
import testsupport.StartTestSupport.awaitUntil
import testsupport.TestBackend
import kotlin.concurrent.thread

/**
 * The "qszxckd" bridge as a page calls it: Robolectric's WebView runs no JavaScript, so the test
 * calls the @JavascriptInterface methods on a thread of its own, as the page's JS thread would.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewJsBridgeTest {

    /**
     * A getter, so the application is looked up on each use rather than once per instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Only the read matters: it sets up the backend before the activity makes any request. The
        // value itself is discarded.
        TestBackend.server
        StartTestSupport.resetLocalState()
    }

    private lateinit var page: WebViewActivity
    private lateinit var webView: JsWebView

    private fun openPage(): WebViewJsBridge {
        WebViewActivity.start(StartTestSupport.host(), CommonUrl.Web.safeCenter)
        // nextStartedActivity is the intent that start() issued, so the page opens with the same
        // extras and URL the app itself would pass.
        page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Assumes the JsWebView is the first child of flContainer. page and webView are kept in
        // fields so the tests can inspect them after calls.
        webView = page.findViewById<FrameLayout>(R.id.flContainer).getChildAt(0) as JsWebView
        return shadowOf(webView).getJavascriptInterface("qszxckd") as WebViewJsBridge
    }

    private fun fromPage(call: () -> Unit) {
        // join makes the call finish on its own thread first. Any UI work it posted runs on the
        // main looper, which awaitUntil is relied on to run at least once even though its
        // condition is already true.
        thread { call() }.join()
        awaitUntil("the main thread") { true }
    }

    @Test
    fun theLocationCallsPushTheLocationBackToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A fixed GPS fix. The latitude is compared later within 1e-6.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5801; longitude = 114.2905 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val bridge = openPage()

        // Both calls answer through the same page function getLoction, so one loop body checks
        // them alike.
        for (call in listOf<() -> Unit>({ bridge.getLoction() }, { bridge.getCurrentLocationAddress() })) {
            fromPage(call)
            awaitUntil("the location pushed to the page") { shadowOf(webView).lastEvaluatedJavascript?.startsWith("javascript:getLoction(") == true }
            // Strips the call wrapper so that only the JSON argument is parsed; it must hold the
            // latitude and a non-empty address.
            val json = JsonParser.parseString(shadowOf(webView).lastEvaluatedJavascript.removePrefix("javascript:getLoction(").removeSuffix(")")).asJsonObject
            assertEquals(30.5801, json.get("latitude").asDouble, 1e-6)
            assertTrue(json.get("address").asString.isNotEmpty())
            // Evaluating an empty script overwrites lastEvaluatedJavascript. Without this, the
            // second call's startsWith wait would pass at once on the first call's push.
            webView.evaluateJavascript("", null)   // forget it before the next call
        }
    }

    @Test
    fun theUserDataPhoneShareAndPageCallsDoTheirJobs() {
        val user = StartTestSupport.logIn("13900000041")
        val bridge = openPage()

        // userLoginData returns its JSON string directly, so it is called on the test thread
        // rather than through fromPage.
        val data = JsonParser.parseString(bridge.userLoginData()).asJsonObject
        assertEquals(user.phone, data.get("phone").asString)
        assertEquals(user.token, data.get("token").asString)

        fromPage { bridge.callPhone("02788886666") }
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:02788886666", dial.dataString)

        fromPage { bridge.shareOrder() }
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Sharing goes through a chooser. The wrapped intent's text carries the user's token as a
        // token= query value.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("token=${user.token}"))

        fromPage { bridge.clearHistory() }
        // The test fires onPageFinished itself before checking, because the history clear is
        // expected once a page finishes loading.
        shadowOf(webView).webViewClient.onPageFinished(webView, "about:blank")
        assertTrue(shadowOf(webView).wasClearHistoryCalled())

        fromPage { bridge.showBackIcon(false) }
        // The back icon is the title bar's first child. Passing false makes it INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, page.findViewById<TitleBar>(R.id.my_title_bar).getChildAt(0).visibility)

        fromPage { bridge.closeCurrentWeb() }
        assertTrue(page.isFinishing)
    }

    @Test
    fun appLoginLogsOutAndLeavesOnlyLogin() {
        StartTestSupport.logIn("13900000042")
        val bridge = openPage()

        // One bridge call ends the session, starts LoginActivity and finishes the web page.
        fromPage { bridge.appLogin() }

        assertFalse(UserSession.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
