/*
 * Stores one UserInfoBean as a JSON string in the "user" preferences file and exposes its fields
 * with fallbacks when no bean is returned. Each field getter parses the whole JSON again, and
 * clearUserInfo wipes the entire file rather than just this key.
 */
package app.storage

import app.json.GsonUtils
import com.quadedex.respository.model.UserInfoBean

class UserStore : PrefsStore() {

    companion object factory {
        private val store by lazy { create() }
        fun getInstance(): UserStore = store

        private const val KEY_USER_INFO = "KEY_USER_INFO"

        fun create(): UserStore {
            return UserStore()
        }
    }

    override fun createPrefs(): Prefs {
        return Prefs.create(key = "user")
    }

    fun getUserInfo(): UserInfoBean? {
        return GsonUtils.fromJson(getPrefs().getString(KEY_USER_INFO, ""), UserInfoBean::class.java)
    }

    /**
     * -1 marks the case where getUserInfo returns null or the bean has no id.
     */
    fun getUserId(): Long {
        return getUserInfo()?.id ?: -1
    }

    fun getUserName(): String {
        return getUserInfo()?.user_name ?: ""
    }

    fun getUserPhone(): String {
        return getUserInfo()?.phone ?: ""
    }

    fun getUserAvatarUrl(): String {
        return getUserInfo()?.head_image?:""
    }

    fun setUserInfo(bean: UserInfoBean?) {
        getPrefs().putString(KEY_USER_INFO, GsonUtils.toJson(bean))
    }

    fun clearUserInfo() {
        clear()
    }


}
