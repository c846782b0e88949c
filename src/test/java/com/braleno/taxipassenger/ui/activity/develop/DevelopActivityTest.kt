/*
 * Tests the developer screen. Tapping a host row stores that row's host status in ConfigStore. The
 * URL field opens WebViewActivity with the trimmed URL, and an empty field only shows a toast.
 */
package com.braleno.taxipassenger.ui.activity.develop

import android.widget.EditText
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.storage.ConfigStore
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StartTestSupport
import testsupport.TestBackend

@RunWith(RobolectricTestRunner::class)
class DevelopActivityTest {

    @Before
    fun setUp() {
        // Read only so the shared backend is created before local state is reset.
        TestBackend.server
        StartTestSupport.resetLocalState()
    }

    @Test
    fun theChosenHostIsStoredAndATypedUrlOpensInTheWebView() {
        val app = RuntimeEnvironment.getApplication()
        DevelopActivity.start(StartTestSupport.host())
        // start() launches from a host activity; the intent Robolectric recorded is then used to
        // build the real screen.
        val develop = Robolectric.buildActivity(DevelopActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        val hosts = develop.findViewById<RecyclerView>(R.id.recyclerViewEnv)
        // Measuring and laying out by hand gives the list a size so it binds rows; without it
        // findViewHolderForAdapterPosition(1) returns null.
        hosts.measure(0, 0)
        hosts.layout(0, 0, 720, 400)
        hosts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Row 1 of the host list stores the status "prev".
        assertEquals("prev", ConfigStore.getInstance().getHostStatus())

        develop.findViewById<View>(R.id.tv_to_web).performClick()
        assertEquals("空的url", ShadowToast.getTextOfLatestToast())
        // An empty URL starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        // The blanks around the URL are cut before it is sent as INTENT_URL.
        develop.findViewById<EditText>(R.id.et_url).setText(" https://gateway.example/h5/#/pages/test ")
        develop.findViewById<View>(R.id.tv_to_web).performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://gateway.example/h5/#/pages/test", page.getStringExtra("INTENT_URL"))
    }
}
