/*
 * Covers SplashActivity started through the launcher intent. The tests check the agreement panel
 * on a first run, what accepting and refusing do, and which screen follows once agreement is
 * stored. Each test resets local state so no agreement or session carries over. Delayed work on
 * the main looper runs only when afterTheDelay idles it for 1000 ms. After that, the started
 * activity is read from the application's shadow.
 */
package com.braleno.taxipassenger.ui.activity.splash

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.storage.ConfigStore
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.time.Duration

/** The launcher: the agreement panel on a first start, then Login or Main after the delay. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The value is discarded; the expression only makes sure TestBackend.server has been
        // evaluated before the screens send requests.
        TestBackend.server
        StartTestSupport.resetLocalState()
    }

    /** Started as Android starts the launcher. */
    private fun launch(): SplashActivity {
        // The package's launch intent gives the splash the same start Android would give it.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun afterTheDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

    @Test
    fun firstStartShowsTheAgreementAndAcceptingOpensLoginForTheFirstTime() {
        val splash = launch()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.cl_agreement).visibility)

        splash.findViewById<View>(R.id.btn_accept).performClick()

        // Accepting stores the agreement and hides the panel at once, before any delayed step
        // runs.
        assertTrue(ConfigStore.getInstance().isUserAgreed())
        assertEquals(View.GONE, splash.findViewById<View>(R.id.cl_agreement).visibility)
        afterTheDelay()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(LoginActivity.firstTimeKey, false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusingClosesTheSplashAndStoresNothing() {
        val splash = launch()

        splash.findViewById<View>(R.id.tv_refuse).performClick()
        afterTheDelay()

        assertTrue(splash.isFinishing)
        // Refusing finishes the splash without saving agreement or starting anything.
        assertFalse(ConfigStore.getInstance().isUserAgreed())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withTheAgreementStoredNoPanelShowsAndTheSessionChoosesTheScreen() {
        ConfigStore.getInstance().setUserAgreed(true)
        val notLoggedIn = launch()
        assertEquals(View.GONE, notLoggedIn.findViewById<View>(R.id.cl_agreement).visibility)
        afterTheDelay()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // A default of true makes this fail if the extra is missing, rather than pass by default.
        assertFalse(login.getBooleanExtra(LoginActivity.firstTimeKey, true))

        // Logging in is all that changes before the second launch; the stored agreement still
        // holds, so the session alone picks MainActivity.
        StartTestSupport.logIn("13900000001")
        launch()
        afterTheDelay()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTwoAgreementLinksOpenTheirPages() {
        val text = launch().findViewById<TextView>(R.id.tv_content0)
        // The agreement text carries clickable spans, and each one's onClick is called directly
        // instead of tapping at coordinates.
        val links = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        assertEquals(2, links.size)

        val urls = links.map {
            it.onClick(text)
            val next = shadowOf(app).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            next.getStringExtra("INTENT_URL")
        }
        assertEquals(listOf(CommonUrl.Web.goOutAgreement, CommonUrl.Web.privateAgreement), urls)
        // The first link has to start with the app.h5Url system property, so the page comes from
        // the configured base.
        assertTrue(urls[0]!!.startsWith(System.getProperty("app.h5Url")!!))
    }
}
