package app.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jpush.im.android.api.JMessageClient
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper (posted LiveData values, JMessage callbacks, layout, animations: its clock
 * moves 10 ms a round) until [condition] holds.
 */
internal fun awaitUntil(what: String, timeoutMs: Long = 5000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** Logs [user] in to the JMessage stand-in, as LoginViewModel does after the app login. */
internal fun loginChat(user: String) {
    JMessageClient.login(user, "pw", null)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts of the shown TextViews under [view], depth first. */
internal fun shownTexts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
    return own + if (view is ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) } else emptyList()
}
