/*
 * Drives account deletion end to end under Robolectric against a shared test backend. Each test
 * logs a phone in through StartTestSupport, opens LogoutActivity, taps the delete button and reads
 * the dialog that the server's order check produces. With no trip, the confirm button hands over
 * to LoginSmsCodeActivity. That screen's code field is filled from the code the backend recorded,
 * and the app then moves to LoginActivity with the session gone. With a trip ordered first, the
 * dialog carries a refusal and nothing starts. Local state is reset on both sides of each test,
 * and the backend's resend interval is lowered only while the test runs.
 */
package com.braleno.taxipassenger.ui.activity.logout

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.user.session.UserSession
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.login.LoginSmsCodeActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StartTestSupport
import testsupport.StartTestSupport.awaitStarted
import testsupport.StartTestSupport.awaitUntil
import testsupport.TestBackend

/** Account deletion: LogoutActivity -> LoginSmsCodeActivity (write-off) -> LoginActivity. */
@RunWith(RobolectricTestRunner::class)
class LogoutActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server = TestBackend.server

    @Before
    fun setUp() {
        StartTestSupport.resetLocalState()
        server.setSmsResendSeconds(0)   // the deletion code follows the login code at once
    }

    @After
    fun tearDown() {
        // Puts the resend interval back to 60 s, because TestBackend.server is shared and later
        // tests would otherwise get codes with no wait.
        server.setSmsResendSeconds(60)
        StartTestSupport.resetLocalState()
    }

    /** Taps "delete account" and waits for the dialog the order check leads to. */
    private fun askToDelete(): TextView {
        val logout = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        logout.findViewById<View>(R.id.btn_exit_login).performClick()
        // The dialog depends on the server's answer to the order check, so it is waited for rather
        // than read straight after the click.
        awaitUntil("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)
    }

    @Test
    fun withNoTripTheCodeDeletesTheAccountAndLoginTellsSo() {
        val phone = "13900000031"
        val token = StartTestSupport.logIn(phone).token

        val message = askToDelete()
        assertTrue(message.text.startsWith("注销账号"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()

        val next = awaitStarted()
        assertEquals(LoginSmsCodeActivity::class.java.name, next.component!!.className)
        val codeScreen = Robolectric.buildActivity(LoginSmsCodeActivity::class.java, next).setup().get()
        awaitUntil("the deletion code") { server.lastSmsCode(phone) != null }
        // Each character is appended on its own, as typing would do. No button is clicked before
        // the next start is awaited, so the complete code alone moves the screen on.
        server.lastSmsCode(phone)!!.forEach { codeScreen.findViewById<EditText>(R.id.et_code).append(it.toString()) }

        val login = awaitStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertFalse(UserSession.isLoggedIn())
        // The server side of the deletion: a call made with the token from before now returns
        // error_code 4010.
        assertEquals("4010", StartTestSupport.post("service-order-customer/customer/get_order_by_user", token).get("error_code").asString)
        // The toast is checked only after LoginActivity is built from the started intent.
        Robolectric.buildActivity(LoginActivity::class.java, login).setup()
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withATripInProgressItIsRefused() {
        val token = StartTestSupport.logIn("13900000032").token
        // Ordering a taxi gives the account a trip in progress, which the order check behind the
        // delete button refuses.
        StartTestSupport.orderTaxi(token!!)

        val message = askToDelete()

        assertEquals("当前有进行中的行程，无法注销账号，请完成行程后再试", message.text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSingleConfirm).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // No started screen and an intact session show that the refusal ends the flow.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(UserSession.isLoggedIn())
    }
}
