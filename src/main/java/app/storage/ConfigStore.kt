/*
 * Keeps app-wide settings in the preferences file named "Config": agreement and guide flags, host
 * status, config text, a JSON-serialized base config, the last stored coordinates, a banner-ad
 * rule with its shown date, and an update time. One shared instance is built lazily through
 * getInstance, and its Prefs is opened on first use by the PrefsStore base. Most getters supply a
 * fallback so callers get a non-null value when nothing was stored. The base config goes in as
 * JSON and is parsed back on read, and a parse failure comes back as null.
 */
package app.storage

import app.json.GsonUtils
import app.json.NumberParser
import app.util.DateUtils
import com.quadedex.respository.model.AppBaseConfigBean

class ConfigStore : PrefsStore() {
    companion object factory {
        /**
         * Kotlin's default lazy mode synchronizes the first initialization, so concurrent first
         * calls to getInstance share one instance.
         */
        private val store by lazy { create() }
        fun getInstance(): ConfigStore = store

        private const val KEY_USER_AGGREMENT = "SP_USER_AGGRENT"
        private const val KEY_APP_GUIDE = "KEY_APP_GUIDE"
        private const val KEY_APP_CONFIG = "KEY_APP_CONFIG"
        private const val KEY_APP_BASE_CONFIG = "KEY_APP_BASE_CONFIG"
        private const val KEY_HOST_STATUS = "KEY_HOST_STATUS"
        private const val KEY_CURRENT_LATITUDE = "KEY_CURRENT_LATITUDE"
        private const val KEY_CURRENT_LONGITUDE = "KEY_CURRENT_LONGITUDE"
        private const val KEY_HOME_BANNER_AD_RULE = "KEY_HOME_BANNER_AD_RULE"
        private const val KEY_HOME_BANNER_AD_DATE = "KEY_HOME_BANNER_AD_DATE"
        private const val UPDATE_TIME = "UPDATE_TIME"

        /**
         * Each call builds a new ConfigStore rather than the shared one, but it still reads and
         * writes the same "Config" file.
         */
        fun create(): ConfigStore {
            return ConfigStore()
        }
    }

    override fun createPrefs(): Prefs {
        return Prefs.create(key = "Config")
    }

    fun remove(key: String) {
        getPrefs().remove(key)
    }

    // 设置主机状态
    fun setHostStatus(hostStatus: String) {
        getPrefs().putString(KEY_HOST_STATUS, hostStatus)
    }

    // 是否显示引导页
    fun setAppGuideShown(guidShown: Boolean) {
        getPrefs().putBoolean(KEY_APP_GUIDE, guidShown)
    }

    // 用户是否同意协议
    fun isUserAgreed(): Boolean = getPrefs().getBoolean(KEY_USER_AGGREMENT, false)
    fun setUserAgreed(agreed: Boolean) {
        getPrefs().putBoolean(KEY_USER_AGGREMENT, agreed)
    }

    fun setAppConfig(appConfig: String) {
        getPrefs().putString(KEY_APP_CONFIG, appConfig)
    }

    fun setHomeBannerAdRule(homeBannerAdRule: String) {
        getPrefs().putString(KEY_HOME_BANNER_AD_RULE, homeBannerAdRule)
    }

    /**
     * The elvis covers getString's nullable return type, so callers always get a non-null value
     * with "release" as the fallback.
     */
    fun getHostStatus(): String = getPrefs().getString(KEY_HOST_STATUS, "release") ?: "release"

    fun getHomeBannerAdRule(): String = getPrefs().getString(KEY_HOME_BANNER_AD_RULE) ?: ""

    fun getHomeBannerAdDate(): String {
        return getPrefs().getString(KEY_HOME_BANNER_AD_DATE) ?: ""
    }

    /**
     * Both values are stored as strings, and 0.0 is passed to NumberParser as the fallback for
     * each one.
     */
    fun getCurrentLatLng(): Pair<Double, Double> {
        var latitude = NumberParser.parseDouble(getPrefs().getString(KEY_CURRENT_LATITUDE), 0.0)
        var longitude = NumberParser.parseDouble(getPrefs().getString(KEY_CURRENT_LONGITUDE), 0.0)
        return Pair(latitude, longitude)
    }

    fun getUpdateTime(): String = getPrefs().getString(UPDATE_TIME, "2020-04-11 10:10") ?: "2020-04-11 10:10"

    /**
     * Saves the current time, read in seconds, formatted as "yyyy-MM-dd", so getHomeBannerAdDate
     * can be compared with today's date in that same format.
     */
    fun markHomeBannerAdShownToday() {
        getPrefs().putString(KEY_HOME_BANNER_AD_DATE, DateUtils.INSTANCE.formatTimestamp(DateUtils.INSTANCE.currentTimeSeconds(), "yyyy-MM-dd"))
    }

    fun setAppBaseConfig(appBaseConfigBean: AppBaseConfigBean?) {
        getPrefs().putString(KEY_APP_BASE_CONFIG, GsonUtils.toJson(appBaseConfigBean))
    }

    fun setUpdateTime(time: String) {
        getPrefs().putString(UPDATE_TIME, time)
    }

    /**
     * Any exception thrown while reading or parsing is printed and turned into null, so a null
     * result does not tell a missing entry from a corrupt one.
     */
    fun getAppBaseConfig(): AppBaseConfigBean? {
        var appBaseConfigBean: AppBaseConfigBean?
        try {
            val original = getPrefs().getString(KEY_APP_BASE_CONFIG, "")
            appBaseConfigBean = GsonUtils.fromJson(
                original,
                AppBaseConfigBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            appBaseConfigBean = null
        }
        return appBaseConfigBean
    }

    fun getAppConfig(): String {
        return getPrefs().getString(KEY_APP_CONFIG, "") ?: ""
    }

    /**
     * Null coordinates are written as empty strings instead of removing the keys, and
     * getCurrentLatLng then falls back to 0.0.
     */
    fun setCurrentLatLng(latitude: String?, longitude: String?) {
        getPrefs().putString(KEY_CURRENT_LATITUDE, latitude ?: "")
        getPrefs().putString(KEY_CURRENT_LONGITUDE, longitude ?: "")
    }

    fun putFlag(key: String, value: Boolean) {
        getPrefs().putBoolean(key, value)
    }

    /**
     * Unset flags read as true, unlike isUserAgreed, which defaults to false. The caller-supplied
     * keys share this file with the constants above, so they must not reuse those names.
     */
    fun getFlag(key: String): Boolean {
        return getPrefs().getBoolean(key, true)
    }
}
