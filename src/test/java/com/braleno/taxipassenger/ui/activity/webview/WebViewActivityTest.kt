/*
 * Tests WebViewActivity as started by its own start helper. The intent it fires is taken from the
 * application's shadow and used to build the activity. The JsWebView, the first child of
 * flContainer, is then driven through Robolectric's WebView shadow. One test checks the loaded
 * URL, the title bar and the back handling; the other checks the mixed-content setting and the
 * answers to geolocation prompts.
 */
package com.braleno.taxipassenger.ui.activity.webview

import android.net.Uri
import android.view.KeyEvent
import android.webkit.GeolocationPermissions
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.TextView
import app.webview.JsWebView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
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
import testsupport.TestBackend

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The value is unused; reading the property makes sure the TestBackend object is
        // initialised before the local state is reset.
        TestBackend.server
        StartTestSupport.resetLocalState()
    }

    @Test
    fun aPageOpensFromCommonUrlShowsItsTitleAndBackWalksItsHistoryFirst() {
        WebViewActivity.start(StartTestSupport.host(), CommonUrl.Web.privateService)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = page.findViewById<FrameLayout>(R.id.flContainer).getChildAt(0) as JsWebView
        val web = shadowOf(webView)
        // The loaded URL is the H5 base from the "app.h5Url" system property plus the
        // privateService path.
        assertEquals(System.getProperty("app.h5Url") + "pages/passenger/taxi-service", web.lastLoadedUrl)

        // Calling the chrome client directly stands in for the page reporting its title; the title
        // bar shows it in its second child.
        web.webChromeClient.onReceivedTitle(webView, "出租车服务协议")
        assertEquals("出租车服务协议", (page.findViewById<TitleBar>(R.id.my_title_bar).getChildAt(1) as TextView).text)

        // With two history entries the shadow can go back, so the Back key calls goBack once
        // instead of finishing the activity.
        web.pushEntryToHistory(web.lastLoadedUrl)
        web.pushEntryToHistory(web.lastLoadedUrl + "/detail")
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)

        // Once there is no history left, the title bar's first child closes the page.
        web.setCanGoBack(false)
        page.findViewById<TitleBar>(R.id.my_title_bar).getChildAt(0).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun onlyTheAppsOwnPagesGetTheLocationForTheSessionAndNoPlainHttpLoadsIntoASecurePage() {
        WebViewActivity.start(StartTestSupport.host(), CommonUrl.Web.privateService)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = page.findViewById<FrameLayout>(R.id.flContainer).getChildAt(0) as JsWebView
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)

        // Each answer is recorded as (allow, retain).
        val answers = mutableListOf<Pair<Boolean, Boolean>>()
        val callback = GeolocationPermissions.Callback { _, allow, retain -> answers.add(allow to retain) }
        val h5 = Uri.parse(System.getProperty("app.h5Url"))
        // The origin is rebuilt from the H5 base's scheme and authority. It is allowed for the
        // session only (retain false), while any other origin is refused, as the expected list
        // shows.
        shadowOf(webView).webChromeClient.onGeolocationPermissionsShowPrompt("${h5.scheme}://${h5.authority}", callback)
        shadowOf(webView).webChromeClient.onGeolocationPermissionsShowPrompt("https://elsewhere.example", callback)
        assertEquals(listOf(true to false, false to false), answers)
    }
}
