package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import app.network.Resource
import app.network.Status
import app.remote.repository.UserRepository
import app.storage.ConfigStore
import app.storage.UserStore
import app.ui.loading.ActivityTracker
import app.user.session.CryptoUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quadedex.respository.model.UserInfoBean
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Shared steps of the start-area tests (splash, login, settings, web pages, app start-up). */
object StartTestSupport {

    /**
     * The stores and the activity stack are process-wide objects that outlive a test's Application:
     * forget what earlier tests left there. Dialogs left showing are dismissed (AppUpdateManager
     * skips a new dialog while its last one shows).
     */
    fun resetLocalState() {
        // An update answer of an earlier test reaches the screen a second later (AppInitializer's
        // Rx timer): let it land now, so that its dialog is dismissed below.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idle()
        destroyLeftScreens()
        // The event bus is process-wide too: screens left by earlier tests stay subscribed to it.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ConfigStore.getInstance().clear()
        UserStore.getInstance().clear()
        ActivityTracker.ActivityStack.clear()
        ShadowDialog.getShownDialogs().forEach { if (it.isShowing) it.dismiss() }
    }

    /**
     * Screens that earlier tests (of any area) left open still follow the event bus and poll the
     * server, and would act on this test's session: destroy them as Android would.
     */
    private fun destroyLeftScreens() {
        val performDestroy = Activity::class.java.getDeclaredMethod("performDestroy").apply { isAccessible = true }
        while (true) {
            val left = ActivityTracker.ActivityStack.topActivity ?: return
            ActivityTracker.ActivityStack.pop(left)
            if (!left.isDestroyed) performDestroy.invoke(left)
        }
    }

    /** A plain activity to start screens from (an Application context needs FLAG_ACTIVITY_NEW_TASK). */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Idles the main looper until [done] holds (answers arrive on OkHttp and Rx threads). */
    fun awaitUntil(what: String, timeoutMs: Long = 5000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The next activity the app started, waiting for it when it follows a network answer. */
    fun awaitStarted(): Intent {
        var next: Intent? = null
        awaitUntil("an activity start") {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    fun <T> await(liveData: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        liveData.observeForever { last = it }
        awaitUntil("an answer") { last != null && last!!.status != Status.LOADING }
        return last!!
    }

    /** Logs phone in through UserRepository and stores the user as the code screen does. */
    fun logIn(phone: String): UserInfoBean {
        val repository = UserRepository()
        await(repository.sendSmsCode(phone))
        val user = await(repository.login(phone, TestBackend.server.lastSmsCode(phone))).data!!
        UserStore.getInstance().setUserInfo(user)
        return user
    }

    /** A plain request to the backend stand-in as token; returns its decrypted answer. */
    fun post(path: String, token: String?, data: String = "{}"): JsonObject {
        val connection = URL(TestBackend.server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        if (token != null) connection.setRequestProperty("token", token)
        connection.outputStream.use { it.write("{\"data\":$data}".toByteArray()) }
        val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        val encrypted = JsonParser.parseString(body).asJsonObject.get("encryptContent").asString
        return JsonParser.parseString(CryptoUtils.decrypt(encrypted)).asJsonObject
    }

    /** Orders a taxi for the user of token (a trip in progress). */
    fun orderTaxi(token: String) {
        val answer = post("service-order-customer/customer/post_order", token,
            "{\"start_point\":{\"latitude\":\"30.592935\",\"longitude\":\"114.305215\",\"address\":\"江汉路\"}}")
        check(answer.get("result").asInt == 0) { "order refused: $answer" }
    }
}
