/*
 * Builds the launch intent or one for the named activity, brings the activity to visible and lets
 * the main looper run for 500 ms. It then draws the decor view into a bitmap saved as a PNG and
 * walks the view tree, printing the text of each visible TextView.
 */
package launch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.TestBackend
import java.io.File
import java.time.Duration

/**
 * The start of the app with Robolectric as its host: the backend stand-in on loopback, the
 * manifest's Application, then the launcher activity (or -Dactivity=<class of the manifest>), as
 * Android starts them. Saves target/screenshots/<activity>.png and prints the texts on screen.
 * Run: mvn -B test -Dtest=LaunchApp [-Dactivity=ui.activity.login.LoginActivity]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LaunchApp {

    @Test
    fun launch() {
        println("backend stand-in: " + TestBackend.server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("activity")
        val intent = if (name.isNullOrEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            // The -Dactivity name may be fully qualified under the app's package or relative to
            // it. For example, "ui.activity.login.LoginActivity" and
            // ".ui.activity.login.LoginActivity" both become the package name plus
            // ".ui.activity.login.LoginActivity".
            Intent().setClassName(app, if (name.startsWith(app.packageName)) name else app.packageName + "." + name.removePrefix("."))
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        // Gives posted work 500 ms of looper time so the screenshot shows the loaded screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val root = activity.window.decorView.rootView
        // Width and height are raised to at least 1, because Bitmap.createBitmap rejects a zero
        // size when the root has not been measured.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The output directory is created on first use; the file is named after the activity
        // class.
        val out = File("target/screenshots/${type.simpleName}.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${type.name} -> ${out.absolutePath}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // A hidden view ends the walk for its whole subtree, so visible children of a hidden group
        // are not printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
