package testsupport

import android.app.Activity
import android.app.Application
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendServer

/**
 * One backend stand-in on loopback for all tests of a sandbox. The app reads its base URLs once
 * (RetrofitClient, ApiClient), so the settings point at it before anything touches the network.
 */
object TestBackend {
    private val backend: BackendServer by lazy {
        BackendServer.start(0).also {
            System.setProperty("app.baseUrl", it.baseUrl())
            System.setProperty("app.h5Url", it.baseUrl() + "h5/#/")
        }
    }

    private var application: Application? = null

    /** The stand-in; the first call of each test also closes the screens earlier tests left open. */
    val server: BackendServer
        get() {
            val app = RuntimeEnvironment.getApplication()
            if (app !== application) {
                application = app
                closeScreensOfEarlierTests(app)
            }
            return backend
        }

    /**
     * Each test gets a new Application, but the event bus is process-wide: screens an earlier test
     * left open stay subscribed to it and keep polling the server. Destroy them as Android would.
     */
    private fun closeScreensOfEarlierTests(app: Application) {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        val performDestroy = Activity::class.java.getDeclaredMethod("performDestroy").apply { isAccessible = true }
        subscribers.keys.toList().filterIsInstance<Activity>()
            .filter { it.application !== app && !it.isDestroyed }
            .forEach { runCatching { performDestroy.invoke(it) } }
    }
}
