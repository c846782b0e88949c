/*
 * Wraps one SharedPreferences file, opened by name in private mode from the application context
 * unless another context is passed. Each put or remove opens its own editor inside the KTX edit
 * block, which applies asynchronously by default. edit() returns a raw editor for batching several
 * changes, and the caller must apply or commit it.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.base.BaseApplication

class Prefs private constructor(
    private val preferences: SharedPreferences
) {
    companion object {
        fun create(context: Context = BaseApplication.appContext, key: String): Prefs {
            return Prefs(
                openSharedPrefs(
                    context,
                    key
                )
            )
        }

        fun openSharedPrefs(context: Context, name: String): SharedPreferences {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }

    fun edit(): SharedPreferences.Editor {
        return preferences.edit()
    }

    fun putString(key: String, value: String) {
        preferences.edit {
            putString(key, value)
        }
    }

    /**
     * Checks contains first, so removing an absent key skips the editor and the write.
     */
    fun remove(key: String) {
        if (preferences.contains(key)) {
            preferences.edit { remove(key) }
        }
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return preferences.getString(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }
}
