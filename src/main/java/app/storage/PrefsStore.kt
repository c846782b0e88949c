/*
 * Subclasses supply their Prefs through createPrefs, which runs lazily, once, on first access.
 */
package app.storage

abstract class PrefsStore {

    abstract fun createPrefs(): Prefs

    private val lazyPrefs by lazy { createPrefs() }

    fun getPrefs(): Prefs {
        return lazyPrefs
    }

    fun clear() {
        getPrefs().edit().clear().apply()
    }

}
