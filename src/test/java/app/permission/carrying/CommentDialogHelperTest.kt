/*
 * Drives the rating dialog of a finished, paid order through a full round trip on the test server.
 * It opens the order, taps the appraise button, picks a star and two labels, and submits. It then
 * reopens the order and checks that the saved comment comes back read-only. The server is reset
 * and the passenger logged in before each test, so every order starts without a comment. tags and
 * texts read the label chips out of the dialog's flow layout as plain strings.
 */
package app.permission.carrying

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.TripScreens
import testsupport.TripScreens.idleFor
import testsupport.TripScreens.idleUntil
import testsupport.TripScreens.server
import testsupport.TripScreens.text

@RunWith(RobolectricTestRunner::class)
class CommentDialogHelperTest {
    private val phone = "13811110004"

    @Before
    fun passenger() {
        server.reset()
        TripScreens.login(phone)
    }

    /**
     * Returns one string per chip in flowLayout, in child order, so list comparisons also check
     * the order in which the labels are shown.
     */
    private fun tags(dialog: Dialog): List<String> {
        val flow = dialog.findViewById<TagFlowLayout>(R.id.flowLayout)
        return (0 until flow.childCount).map { texts(flow.getChildAt(it)) }
    }

    /**
     * Recurses through the chip: a TextView gives its text, and any other view is cast to
     * ViewGroup with its children's texts joined with no separator. A leaf that is neither a
     * TextView nor a ViewGroup would throw ClassCastException.
     */
    private fun texts(v: View): String = if (v is TextView) v.text.toString()
        else (0 until (v as ViewGroup).childCount).joinToString("") { texts(v.getChildAt(it)) }

    @Test
    fun starsChooseTheServersLabelsAndTheSavedCommentShowsAgain() {
        val orderNo = TripScreens.newOrder()
        // Only the plate is given. With the status and the paid mark that follow, the order
        // reaches the state where the button reads appraise, as the wait below checks.
        server.attachDriver(orderNo, null, "鄂A·54321", null, null, null, null, null)
        server.setOrderStatus(orderNo, "300")
        server.markOrderPaid(orderNo)
        val carrying = TripScreens.openOrder(orderNo, R.id.cl_done_price)
        idleUntil("rating state") { text(carrying, R.id.tv_appraise) == carrying.getString(R.string.appraise) }

        carrying.findViewById<View>(R.id.tv_appraise).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Before any star is picked, the dialog offers the first set of four labels.
        assertEquals(listOf("服务热情", "驾驶平稳", "车内整洁", "准时到达"), tags(dialog))
        val stars = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("stars laid out") { stars.findViewHolderForAdapterPosition(0) != null }
        // Clicking the star at adapter position 0 swaps the chips for a different set of four, as
        // the next assertion shows.
        stars.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("态度恶劣", "绕路", "车内脏乱", "危险驾驶"), tags(dialog))
        val flow = dialog.findViewById<TagFlowLayout>(R.id.flowLayout)
        // The first two chips of the new set are picked; exactly these two are expected back when
        // the order is reopened.
        flow.getChildAt(0).performClick()
        flow.getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.tvConfirmCommit).performClick()

        // The dialog closing is taken as the sign that the save finished; after that the button
        // label switches to modify_rating.
        idleUntil("saved") { !dialog.isShowing }
        assertEquals(carrying.getString(R.string.modify_rating), text(carrying, R.id.tv_appraise))

        // The order opened again: the server's comment, read-only, with its labels.
        val again = TripScreens.openOrder(orderNo, R.id.cl_done_price)
        idleUntil("rated state") { text(again, R.id.tv_appraise) == again.getString(R.string.modify_rating) }
        again.findViewById<View>(R.id.tv_appraise).performClick()
        // Lets the reopened order's dialog be shown before ShadowDialog is asked for the latest
        // one.
        idleFor(100)
        val shown = ShadowDialog.getLatestDialog()
        // Read-only mode hides the commit button, shows only the two saved labels and selects star
        // position 0, the one clicked above.
        assertFalse(shown.findViewById<View>(R.id.tvConfirmCommit).isShown)
        assertEquals(listOf("态度恶劣", "绕路"), tags(shown))
        assertEquals(0, (shown.findViewById<RecyclerView>(R.id.recyclerView).adapter as com.braleno.taxipassenger.ui.activity.carrying.CommentOptionsAdapter).selectedPosition)
        assertEquals(again.getString(R.string.comment), shown.findViewById<TextView>(R.id.tvCommonDialogTitle).text.toString())
    }
}
