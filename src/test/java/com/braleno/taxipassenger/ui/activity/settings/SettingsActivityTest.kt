/*
 * Tests SettingsActivity against the shared test backend. Local state is reset before and after
 * each test, and any update offer is cleared afterwards. Links are checked through the
 * WebViewActivity intents they start, comparing INTENT_URL with CommonUrl.Web. The update tests
 * set an offer on the server and wait for the update dialog showing the offer's notes. On confirm,
 * they follow the requests in Robolectric's shadow DownloadManager and feed failures back through
 * the download-complete broadcast. Log out is checked on the app side, through the session and the
 * started LoginActivity, and on the server side with the old token.
 */
package com.braleno.taxipassenger.ui.activity.settings

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.user.session.UserSession
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.manager.AppUpdateManager
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StartTestSupport
import testsupport.StartTestSupport.awaitStarted
import testsupport.StartTestSupport.awaitUntil
import testsupport.TestBackend

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server = TestBackend.server

    @Before
    fun setUp() = StartTestSupport.resetLocalState()

    @After
    fun tearDown() {
        server.clearAppUpdate()
        StartTestSupport.resetLocalState()
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun theThreeAgreementPagesOpenInTheWebView() {
        val settings = settings()
        // Each tap is followed at once by taking the next started intent, so the list of URLs
        // lines up with the click order.
        val pages = listOf(R.id.tvSettingsAgreement, R.id.tv_privacy_policy, R.id.tv_taxi_service_policy).map {
            settings.findViewById<View>(it).performClick()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            next.getStringExtra("INTENT_URL")
        }
        assertEquals(listOf(CommonUrl.Web.goOutAgreement, CommonUrl.Web.privateAgreement, CommonUrl.Web.privateService), pages)
    }

    @Test
    fun checkForUpdateOpensTheUpdateDialogOrSaysTheAppIsUpToDate() {
        val settings = settings()
        server.setAppUpdate(999, "9.9.9", 3, "https://gateway.example/app/passenger.apk", "修复已知问题")
        settings.findViewById<View>(R.id.tv_update).performClick()

        awaitUntil("the update dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tips)?.text == "修复已知问题" }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissed so that the next check does not find this dialog still open.
        ShadowDialog.getLatestDialog().dismiss()

        // nothing newer offered: the server answers with the installed release (the manifest's versionCode 132)
        server.clearAppUpdate()
        settings.findViewById<View>(R.id.tv_update).performClick()
        awaitUntil("the up-to-date toast") { ShadowToast.getTextOfLatestToast() == "当前版本是最新的" }
    }

    @Test
    fun aFailedUpdateDownloadStartsAgainOnTheNextTap() {
        val settings = settings()
        server.setAppUpdate(999, "9.9.9", 3, "https://gateway.example/app/passenger.apk", "修复已知问题")
        val downloads = shadowOf(AppUpdateManager.getDownloadManager())
        fun update() {
            settings.findViewById<View>(R.id.tv_update).performClick()
            // isShowing is checked as well, because after the first round the latest dialog can be
            // the earlier one, which holds the same notes.
            awaitUntil("the update dialog") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(R.id.tips)?.text == "修复已知问题" } == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_right).performClick()
        }
        // Robolectric's download manager numbers its requests from 0, which the app reads as "none yet",
        // so only from the second request on does a failure leave an id behind.
        for (id in 0L..1L) {
            update()
            // After round id the count is id + 1, so 1 and then 2, which shows that each tap after
            // a failure starts a new request.
            assertEquals(id + 1, downloads.requestCount.toLong())
            // The request is marked failed in the shadow, and its id is then broadcast, which is
            // how the app learns the result.
            shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_FAILED)
            // The toast is reset first so the wait below cannot pass on the previous round's
            // failure toast.
            ShadowToast.reset()
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            awaitUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.app_download_fail) }
        }
        update()
        // A third tap makes request number 3, so the failure reported for id 1 did not block a new
        // download either.
        assertEquals(3, downloads.requestCount)
    }

    @Test
    fun logOutTellsTheServerClearsTheSessionAndOpensLogin() {
        val token = StartTestSupport.logIn("13900000021").token
        val settings = settings()

        settings.findViewById<View>(R.id.tvLogout).performClick()

        assertEquals(LoginActivity::class.java.name, awaitStarted().component!!.className)
        assertFalse(UserSession.isLoggedIn())
        assertTrue(settings.isFinishing)
        // The logout endpoint now answers the pre-logout token with error_code 4010.
        assertEquals("4010", StartTestSupport.post("passenger-auth-server/login/logout", token).get("error_code").asString)
    }
}
