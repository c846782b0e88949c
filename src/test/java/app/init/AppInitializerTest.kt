/*
 * Drives app start-up against TestBackend.server. AppInitializer.start must initialise Fresco and
 * UMConfigure. Coming to the foreground must store the switch info in ConfigStore and show the
 * update dialog when the server offers a version. An update answer to an SMS request blocks that
 * request behind a non-cancellable dialog. Tokens the server answers as replaced or unknown must
 * end the session and reopen LoginActivity. Local state is reset around every test, and tearDown
 * also clears the update offer and restores a 60-second SMS resend interval.
 */
package app.init

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.remote.repository.UserRepository
import app.storage.ConfigStore
import app.storage.UserStore
import app.user.session.UserSession
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.ui.activity.settings.SettingsActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.umeng.commonsdk.UMConfigure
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
import testsupport.StartTestSupport
import testsupport.StartTestSupport.awaitStarted
import testsupport.StartTestSupport.awaitUntil
import testsupport.TestBackend

/** App start-up: the SDK steps, the foreground checks, and the app-wide answers 40240, 4010, 40250. */
@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server = TestBackend.server
    private val apk = "https://gateway.example/app/passenger.apk"

    @Before
    fun setUp() = StartTestSupport.resetLocalState()

    @After
    fun tearDown() {
        server.clearAppUpdate()
        server.setSmsResendSeconds(60)
        StartTestSupport.resetLocalState()
    }

    /**
     * This picks the newest dialog that is still showing and whose R.id.tips text equals text
     * exactly. Dialogs without that view give null through ?. and are skipped.
     */
    private fun updateDialog(text: String) = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tips)?.text == text }

    private fun updateDialogSays(text: String) = updateDialog(text) != null

    @Test
    fun comingToTheForegroundChecksForAnUpdateAndFetchesTheSwitchInfo() {
        StartTestSupport.logIn("13900000051")
        ConfigStore.getInstance().setUserAgreed(true)
        server.setAppUpdate(999, "9.9.9", 3, apk, "新版本上线")

        AppInitializer(app).start()   // what App.onCreate does once the agreement is stored
        assertTrue(Fresco.hasBeenInitialized() && UMConfigure.isInit())
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()

        // awaitUntil spins the main looper until the fetched switch info, 1&1 from this server,
        // has been written to ConfigStore.
        awaitUntil("the switch info") { ConfigStore.getInstance().getAppConfig() == "1&1" }
        awaitUntil("the update dialog") { updateDialogSays("新版本上线") }

        // The stored value is blanked while the screen is stopped, then the screen is resumed. A
        // second 1&1 therefore proves the fetch runs on each return to the foreground, not only at
        // start.
        screen.pause().stop()
        ConfigStore.getInstance().setAppConfig("")
        screen.restart().resume()
        awaitUntil("the switch info again") { ConfigStore.getInstance().getAppConfig() == "1&1" }
    }

    @Test
    fun aForcedUpdateAnswerOpensTheUpdateDialog() {
        server.setAppUpdate(999, "9.9.9", 1, apk, "请更新后使用")
        // No logIn here, so the update answer must arrive on the login screen's SMS request,
        // before any session exists.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhone).setText("13900000052")
        login.findViewById<View>(R.id.ivCheck).performClick()
        login.findViewById<View>(R.id.tvGetSmsCode).performClick()

        awaitUntil("the update dialog") { updateDialogSays("请更新后使用") }
        val dialog = updateDialog("请更新后使用")!!
        assertEquals(login.getString(R.string.app_exit_new), dialog.findViewById<TextView>(R.id.dialog_left).text)
        assertFalse(shadowOf(dialog).isCancelable)
        // With no SMS code recorded for this phone, the server never issued one, so the update
        // answer stopped the login flow first.
        assertNull(server.lastSmsCode("13900000052"))
    }

    @Test
    fun anExpiredOrReplacedLoginLeadsBackToLogin() {
        // A resend interval of 0 lets the second logIn for the same phone get a fresh code
        // straight away.
        server.setSmsResendSeconds(0)
        val replaced = StartTestSupport.logIn("13900000053")
        StartTestSupport.logIn("13900000053")   // a newer login elsewhere: the first token answers 40250
        val unknown = replaced.copy(token = "no-such-token")   // answers 4010

        // Each token goes through the same path: store it as the current user, open MainActivity,
        // and send a request that needs the login. The test then expects LoginActivity next, the
        // session cleared and MainActivity finishing.
        for (user in listOf(replaced, unknown)) {
            UserStore.getInstance().setUserInfo(user)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            UserRepository().logout().observeForever { }   // any request that needs the login

            assertEquals(LoginActivity::class.java.name, awaitStarted().component!!.className)
            assertFalse(UserSession.isLoggedIn())
            assertTrue(main.isFinishing)
            // This drains any intents still queued on the application, so the next round's
            // awaitStarted sees only its own launch.
            while (shadowOf(app).nextStartedActivity != null) Unit
        }
    }
}
