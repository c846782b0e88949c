package testsupport

import android.os.Looper
import androidx.lifecycle.LiveData
import app.network.Resource
import app.network.Status
import app.remote.repository.UserRepository
import app.storage.UserStore
import app.user.session.CryptoUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quadedex.respository.model.UserInfoBean
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Set-up for the tests of the mine tab, trips, coupons, feedback and complaint screens: a user
 * logged in through the app's own repository, and orders placed on the backend stand-in.
 */
object MineAreaSupport {

    val server get() = TestBackend.server

    /** Runs the main looper 10 ms at a time until done() holds (the network answers on OkHttp's threads). */
    fun idleUntil(what: String, timeoutMs: Long = 5000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun <T> await(liveData: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        liveData.observeForever { last = it }
        idleUntil("an answer") { last != null && last!!.status != Status.LOADING }
        return last!!
    }

    /** Logs in with the SMS code the stand-in sent, and stores the user as LoginSmsCodeActivity does. */
    fun logIn(phone: String): UserInfoBean {
        val repository = UserRepository()
        await(repository.sendSmsCode(phone))
        val user = await(repository.login(phone, server.lastSmsCode(phone))).data!!
        UserStore.getInstance().setUserInfo(user)
        return user
    }

    /** Places an order from Hankou station (to Wuhan station unless toNowhere) and returns its number. */
    fun placeOrder(user: UserInfoBean, toNowhere: Boolean = false): String {
        val data = JsonObject()
        data.add("start_point", point("汉口火车站", "武汉市江汉区发展大道", 30.618, 114.255))
        if (!toNowhere) data.add("end_point", point("武汉站", "武汉市洪山区白云路", 30.607, 114.424))
        return call("service-order-customer/customer/post_order", user.token, data)
            .getAsJsonObject("data").get("order_id").asString
    }

    /** Places an order and moves it to paid (400). */
    fun finishedOrder(user: UserInfoBean): String =
        placeOrder(user).also { server.markOrderPaid(it) }

    /** One API call in plain JSON, as a client other than the app; returns the decrypted ApiResponse. */
    fun call(path: String, token: String?, data: JsonObject): JsonObject {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        if (token != null) connection.setRequestProperty("token", token)
        connection.outputStream.use { it.write(JsonObject().apply { add("data", data) }.toString().toByteArray()) }
        val body = connection.inputStream.use { String(it.readBytes()) }
        val encrypted = JsonParser.parseString(body).asJsonObject.get("encryptContent").asString
        val answer = JsonParser.parseString(CryptoUtils.decrypt(encrypted)).asJsonObject
        check(answer.get("result").asInt == 0) { "$path: $answer" }
        return answer
    }

    private fun point(name: String, detail: String, lat: Double, lng: Double) = JsonObject().apply {
        addProperty("address_name", name)
        addProperty("address_detail", detail)
        addProperty("latitude", lat.toString())
        addProperty("longitude", lng.toString())
    }
}
