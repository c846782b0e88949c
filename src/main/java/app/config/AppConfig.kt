package app.config

import app.storage.ConfigStore

object AppConfig {
    fun getH5Url(): String {
       // Ends in "#/", so appended paths become hash-route fragments.
       return "https://gateway.example/h5/#/"
    }
     fun getBaseUrl(): String {
        return "https://gateway.example:18000/"
    }
    private val configStore by lazy { ConfigStore.instance }
}
