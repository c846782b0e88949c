/*
 * Drives phone-and-SMS login against the shared test backend, which records the last code sent to
 * each phone. Screens are built from the intents Robolectric records as started, and awaitStarted
 * and awaitUntil wait out the asynchronous server calls. The countdown test swaps RxJava's
 * computation scheduler for a TestScheduler so time moves only when the test advances it, and
 * tearDown undoes that swap and the backend's resend setting.
 */
package com.braleno.taxipassenger.ui.activity.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.remote.repository.UserRepository
import app.user.session.UserSession
import cn.jpush.im.android.api.JMessageClient
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import testsupport.StartTestSupport
import testsupport.StartTestSupport.awaitStarted
import testsupport.StartTestSupport.awaitUntil
import testsupport.TestBackend
import java.util.concurrent.TimeUnit

/** Login with phone and SMS code: LoginActivity -> LoginSmsCodeActivity -> MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * A getter, so each use fetches the application Robolectric makes for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = TestBackend.server

    @Before
    fun setUp() = StartTestSupport.resetLocalState()

    @After
    fun tearDown() {
        // Removes the scheduler override so the TestScheduler doesn't leak into other tests.
        RxJavaPlugins.reset()
        // Puts the backend's resend setting back to 60, as the countdown test sets it to 0.
        server.setSmsResendSeconds(60)
    }

    private fun codeScreen(phone: String): LoginSmsCodeActivity {
        LoginSmsCodeActivity.start(StartTestSupport.host(), phone)
        // The screen is built from the intent start() recorded, so it gets the phone extra the
        // same way the app passes it.
        return Robolectric.buildActivity(LoginSmsCodeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Typed key by key into the code view's input. */
    private fun LoginSmsCodeActivity.type(code: String) =
        code.forEach { findViewById<EditText>(R.id.et_code).append(it.toString()) }

    @Test
    fun aValidPhoneGetsACodeAndTheCodeLogsInAndOpensMain() {
        val phone = "13900000011"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        // Ticks the agreement box; without it no code is sent, as the second test shows.
        login.findViewById<View>(R.id.ivCheck).performClick()
        login.findViewById<View>(R.id.tvGetSmsCode).performClick()

        // Waits for the next started intent, since the code request answers asynchronously.
        val next = awaitStarted()
        assertEquals(LoginSmsCodeActivity::class.java.name, next.component!!.className)
        val codeScreen = Robolectric.buildActivity(LoginSmsCodeActivity::class.java, next).setup().get()
        // Uses the code the server recorded; typing the whole code is enough to log in, with no
        // button press.
        codeScreen.type(server.lastSmsCode(phone)!!)

        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        assertEquals(phone, UserSession.phone)
        assertTrue(UserSession.token.isNotEmpty())
        // Logging in also signs the user in to JMessage under their IM user name.
        assertEquals(UserSession.userInfo!!.im_user_name, JMessageClient.getMyInfo()?.userName)
        // Both login screens close once MainActivity is started.
        assertTrue(login.isFinishing && codeScreen.isFinishing)
    }

    @Test
    fun anEmptyOrMalformedPhoneOrAnUntickedBoxSendsNothing() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.etPhone)
        val send = login.findViewById<View>(R.id.tvGetSmsCode)

        // Empty, seven digits, and eleven digits starting with 2 all fail the phone check.
        for (typed in listOf("", "1390000", "23900000012")) {
            phone.setText(typed)
            send.performClick()
            assertEquals(login.getString(R.string.phone_valid_tips), ShadowToast.getTextOfLatestToast())
        }
        // A valid phone with the box unticked is stopped by the agreement check instead.
        phone.setText("13900000012")
        send.performClick()
        assertEquals(login.getString(R.string.agreement_check_tips), ShadowToast.getTextOfLatestToast())

        // No code was recorded, so no request reached the server.
        assertNull(server.lastSmsCode("13900000012"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val phone = "13900000013"
        // Requests the code through the repository so the test can start on the code screen.
        StartTestSupport.await(UserRepository().sendSmsCode(phone))
        // Picks a code sure to differ from the real one: "1111" if the real one is "0000", else
        // "0000".
        val wrong = if (server.lastSmsCode(phone) == "0000") "1111" else "0000"

        codeScreen(phone).type(wrong)

        // The server's message is shown as it stands.
        awaitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(UserSession.isLoggedIn())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun resendRestartsTheSixtySecondCountdown() {
        val clock = TestScheduler()
        // Route the computation scheduler to the test clock so a countdown running there advances
        // only when the test drives it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        server.setSmsResendSeconds(0)
        val phone = "13900000014"
        StartTestSupport.await(UserRepository().sendSmsCode(phone))
        val screen = codeScreen(phone)
        val countDown = screen.findViewById<TextView>(R.id.tv_count_down)
        val resend = screen.findViewById<View>(R.id.tv_reset_send)
        // Runs the actions due at virtual time zero, which produce the first tick showing 60s.
        clock.triggerActions()
        awaitUntil("the first tick") { countDown.text.startsWith("60s") }
        assertEquals(View.GONE, resend.visibility)

        // Moving the clock 60 virtual seconds runs the whole countdown down.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        awaitUntil("the end of the countdown") { resend.visibility == View.VISIBLE }
        assertEquals(View.GONE, countDown.visibility)

        // Resend hides the button and starts a fresh countdown from 60s.
        resend.performClick()
        awaitUntil("a new countdown") { countDown.visibility == View.VISIBLE }
        clock.triggerActions()
        awaitUntil("its first tick") { countDown.text.startsWith("60s") }
        assertEquals(View.GONE, resend.visibility)
    }
}
