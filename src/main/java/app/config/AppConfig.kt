package app.config

import app.storage.ConfigStore

object AppConfig {
    // The system properties app.h5Url / app.baseUrl point the app at another host (the stand-in in stubs/).
    val h5Url: String get() {
       // Ends in "#/", so appended paths become hash-route fragments.
       return System.getProperty("app.h5Url") ?: "https://gateway.example/h5/#/"
    }
     val baseUrl: String get() {
        return System.getProperty("app.baseUrl") ?: "https://gateway.example:18000/"
    }
    private val configStore by lazy { ConfigStore.getInstance() }
}
