package testsupport

import stub.backend.BackendServer

/**
 * One backend stand-in on loopback for all tests of a sandbox. The app reads its base URLs once
 * (RetrofitClient, ApiClient), so the settings point at it before anything touches the network.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also {
            System.setProperty("app.baseUrl", it.baseUrl())
            System.setProperty("app.h5Url", it.baseUrl() + "h5/#/")
        }
    }
}
