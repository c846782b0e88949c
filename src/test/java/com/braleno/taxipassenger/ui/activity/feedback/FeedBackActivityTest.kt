/*
 * Tests the feedback screen against the shared test backend. The screen loads its feedback types
 * from the server and lets the user select at most three. Submit is enabled only from ten
 * characters of text, and the screen closes after the server accepts the feedback. Selections are
 * read from the adapter's data rather than from the row views.
 */
package com.braleno.taxipassenger.ui.activity.feedback

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.feedback.adapter.FeedBackListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.MineAreaSupport
import testsupport.MineAreaSupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {

    @Before
    fun setUp() = MineAreaSupport.server.reset()

    /**
     * Waits until row 3 is bound, since the type list comes from the server and the tests tap rows
     * 0 to 3.
     */
    private fun openWithOptions(): FeedBackActivity {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().visible().get()
        val options = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the feedback types") { options.findViewHolderForAdapterPosition(3) != null }
        return activity
    }

    private fun FeedBackActivity.tapOption(position: Int) =
        findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Returns the value of each selected option, in adapter order.
     */
    private fun FeedBackActivity.selected() =
        (findViewById<RecyclerView>(R.id.recyclerView).adapter as FeedBackListAdapter).data.filter { it.isSelect }.map { it.value }

    @Test
    fun chosenTypesAndTextAreSavedOnTheServerThenTheScreenCloses() {
        MineAreaSupport.logIn("13800000031")
        val activity = openWithOptions()
        // Rows 0 and 2 are 功能建议 and 费用问题, as the later check shows.
        activity.tapOption(0)
        activity.tapOption(2)
        activity.findViewById<EditText>(R.id.et_content).setText("叫车页面偶尔卡顿，希望优化")
        activity.findViewById<View>(R.id.tv_submit).performClick()

        // The screen finishing is the sign that the server saved the feedback.
        idleUntil("the saved feedback") { activity.isFinishing }
        assertEquals(listOf("功能建议", "费用问题"), activity.selected())
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun submitNeedsTenCharactersAtMostThreeTypesAndTheServersRefusalIsShown() {
        MineAreaSupport.logIn("13800000032")
        val activity = openWithOptions()
        val content = activity.findViewById<EditText>(R.id.et_content)
        val submit = activity.findViewById<View>(R.id.tv_submit)
        // Nine characters keep submit disabled and ten enable it, so the limit is ten.
        content.setText("123456789")
        assertFalse(submit.isEnabled)
        content.setText("1234567890")
        assertTrue(submit.isEnabled)

        (0..3).forEach { activity.tapOption(it) }
        assertEquals("最多选择三个标签项", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("功能建议", "程序错误", "费用问题"), activity.selected())

        content.setText("            ")   // twelve blanks: sent trimmed, so empty
        // Twelve characters pass the length check on the device, so the request is sent and the
        // server does the refusing.
        submit.performClick()
        idleUntil("the server's refusal") { ShadowToast.getTextOfLatestToast() == "请填写反馈内容" }
        // After a refusal the screen stays open.
        assertFalse(activity.isFinishing)
    }
}
