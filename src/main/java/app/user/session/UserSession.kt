package app.user.session

import app.storage.ConfigStore
import app.storage.UserStore
import com.quadedex.respository.model.UserInfoBean

/**
 * Application-scoped gateway for user-related session state stored in [UserStore].
 */
object UserSession {

    @JvmField
    val instance: UserSession = this

    private val userLazy = lazy { UserStore.getInstance() }

    private val configLazy = lazy { ConfigStore.getInstance() }

    // ── Read-only accessors (val) ────────────────────────────────────────────

    /** 用户ID */
    val userId: Long
        get() = userLazy.value.getUserId()

    /** 用户手机号 */
    val phone: String
        get() = userLazy.value.getUserPhone()

    /** 用户昵称 */
    val nickname: String
        get() = userLazy.value.getUserName()

    /** token */
    val token: String
        get() = userLazy.value.getUserInfo()?.token ?: ""

    /** 用户信息 */
    val userInfo: UserInfoBean?
        get() = userLazy.value.getUserInfo()

    // ── Convenience helpers ──────────────────────────────────────────────────

    /** 是否已登录 (用户信息非空) */
    fun isLoggedIn(): Boolean = userLazy.value.getUserInfo() != null

    /** 退出登录 / 清空会话 */
    fun logout() {
        userLazy.value.clearUserInfo()
    }

    /** 用户数据存储 */
    val userStore: UserStore
        get() = userLazy.value
}
