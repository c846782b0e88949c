/*
 * Keeps the running Application in a static context so the companion accessors can reach it and
 * its cache database from anywhere. onCreate must run first: until then context and cacheDatabase
 * are uninitialized lateinit fields, and reading them throws UninitializedPropertyAccessException.
 */
package app.base

import android.app.Application
import android.content.Context
import com.quadedex.respository.db.CacheDatabase
import com.quadedex.respository.model.AppUpdateInfoBean

abstract class BaseApplication : Application() {

    companion object {
        lateinit var context: Context
        /**
         * The cast throws ClassCastException if context is ever set to a Context that is not a
         * BaseApplication.
         */
        val instance: BaseApplication
            get() = context as BaseApplication
        @JvmStatic
        val appContext: BaseApplication
            get() = instance
        val database: CacheDatabase
            get() = instance.cacheDatabase
    }

    private lateinit var cacheDatabase: CacheDatabase

    override fun onCreate() {
        super.onCreate()
        context = this
        cacheDatabase = CacheDatabase.create(this)
    }
    /**
     * 处理应用更新信息，由子类实现
     * @param appUpdateInfoBean 应用更新信息对象
     */
    abstract fun handleAppUpdate(appUpdateInfoBean: AppUpdateInfoBean)
}
