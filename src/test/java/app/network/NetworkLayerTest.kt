/*
 * Sends repository calls through the whole network stack to TestBackend.server and back. An SMS
 * code followed by a login with that code must succeed with the phone and a non-empty token. A
 * wrong code must come back FAILED with a non-zero code and the server's message. The Rx update
 * check must read the offered version. awaitResult turns a Resource LiveData into one value by
 * idling the main looper until the first non-LOADING resource arrives.
 */
package app.network

import android.os.Looper
import androidx.lifecycle.LiveData
import app.http.ApiClient
import app.remote.repository.UserRepository
import com.quadedex.respository.model.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend

/**
 * The LiveData stack (repository -> RetrofitClient -> encrypted wire -> ApiResponseLiveData ->
 * NetworkResource) and the Rx update check, against the in-process backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private val server = TestBackend.server

    /** Observes until a SUCCESS or FAILED arrives, idling the main looper for the posted values. */
    private fun <T> awaitResult(liveData: LiveData<Resource<T>>): Resource<T> {
        // The observer writes last and the loop reads it on the same test thread. Robolectric's
        // main looper runs on that thread, and idle() delivers the posted values here.
        var last: Resource<T>? = null
        liveData.observeForever { last = it }
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Copying last into a local lets Kotlin smart-cast it to non-null, which it cannot do
            // for a captured var.
            val value = last
            if (value != null && value.status != Status.LOADING) {
                return value
            }
            Thread.sleep(10)
        }
        // Putting the last value in the message tells a resource stuck in LOADING apart from no
        // value at all.
        throw AssertionError("no answer within 5 s, last: $last")
    }

    @Test
    fun loginReachesTheBackendAndComesBackDecrypted() {
        val repository = UserRepository()
        val phone = "13800000001"
        assertEquals(Status.SUCCESS, awaitResult(repository.sendSmsCode(phone)).status)

        val result: Resource<UserInfoBean> = awaitResult(repository.login(phone, server.lastSmsCode(phone)))

        assertEquals(Status.SUCCESS, result.status)
        assertEquals(phone, result.data.phone)
        assertFalse(result.data.token.isNullOrEmpty())
    }

    @Test
    fun nonZeroResultArrivesAsFailureWithItsMessage() {
        val repository = UserRepository()
        val phone = "13800000002"
        awaitResult(repository.sendSmsCode(phone))
        // This picks a code sure to differ from the issued one: 111111 if the server happened to
        // issue 000000, otherwise 000000.
        val wrong = if (server.lastSmsCode(phone) == "000000") "111111" else "000000"

        val result = awaitResult(repository.login(phone, wrong))

        assertEquals(Status.FAILED, result.status)
        assertTrue(result.code != 0)
        assertEquals("验证码错误", result.message)
    }

    @Test
    fun rxUpdateCheckReadsTheNewerVersion() {
        server.setAppUpdate(999, "9.9.9", 3, "https://gateway.example/app/passenger.apk", "new")
        try {
            // blockingFirst waits on the calling thread for the first emission, so no looper
            // idling is needed, and an error from the stream is thrown here.
            val response = ApiClient.getInstance().checkAppUpdate(HashMap()).blockingFirst()

            assertTrue(response.isSuccess)
            assertNotNull(response.data)
            assertEquals(999, response.data!!.version_code)
            assertEquals("9.9.9", response.data!!.version_name)
        } finally {
            server.clearAppUpdate()
        }
    }
}
