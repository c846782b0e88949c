/*
 * Tests the chat with the driver on the test JMessage client. deliverFromPeer injects the driver's
 * messages, while logout and loginChat control whether the passenger's sends can succeed. open
 * starts ChatActivity through its own start helper with a title, the driver's user name, the app
 * key and an optional draft. It keeps the controller so tearDown can take the activity down. Rows
 * are read by asking ChatAdapter for a freshly bound view, so assertions see a message's current
 * status rather than whatever the ListView last laid out. The zh-rCN qualifier makes the Chinese
 * resources apply.
 */
package com.braleno.taxipassenger.jmessage.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatAdapter
import app.chat.awaitUntil
import app.chat.loginChat
import app.chat.shownTexts
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.MessageStatus
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.jmessage.adapter.QuickWordsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend
import java.text.SimpleDateFormat
import java.util.Locale

/** The chat with the driver, on the JMessage stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class ChatActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same app key is used for every delivery and conversation lookup, so all messages with
     * one driver fall into a single conversation.
     */
    private val driverKey = "driver-app-key"
    /**
     * Stays null until open is called, so tearDown does nothing in a test that never opened the
     * screen.
     */
    private var controller: ActivityController<ChatActivity>? = null

    @Before
    fun setUp() {
        TestBackend.server
    }

    @After
    fun tearDown() {
        // Runs the lifecycle down in order, pause then stop then destroy, so each test's screen is
        // released before the next test opens one.
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(driver: String, draft: String? = null): ChatActivity {
        // A plain throwaway activity, used only to capture the intent that ChatActivity.start
        // builds.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ChatActivity.start(caller, "王师傅", driver, driverKey, draft)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().also { controller = it }.get()
    }

    private fun ChatActivity.list() = findViewById<ListView>(R.id.lv_chat)
    private fun ChatActivity.adapter() = list().adapter as ChatAdapter
    private fun ChatActivity.input() = findViewById<EditText>(R.id.et_chat)
    /**
     * Passing a null convertView makes the adapter build and bind a new row on every call,
     * reflecting the message's state at that moment.
     */
    private fun ChatActivity.row(position: Int): View = adapter().getView(position, null, list())
    private fun ChatActivity.send(text: String) {
        input().setText(text)
        findViewById<View>(R.id.btn_send).performClick()
    }

    @Test
    fun opensWithHistoryKeepsTheDraftAndSendsTypedText() {
        loginChat("passenger-a")
        // Delivered before the screen opens, so it must arrive as history and sit at position 0.
        JMessageClient.deliverFromPeer("driver-a", driverKey, "我到上车点了")
        val activity = open("driver-a", draft = "马上")

        awaitUntil("history shown") { shownTexts(activity.list()).contains("我到上车点了") }
        assertEquals("马上", activity.input().text.toString())

        activity.send("马上下楼")
        val sent = activity.adapter().getLastMessage()
        // Right after the click, the message is still going, the input is cleared, and row 1
        // (after the history row) shows the sending indicator.
        assertEquals(MessageStatus.send_going, sent.status)
        assertEquals("", activity.input().text.toString())
        assertEquals(View.VISIBLE, activity.row(1).findViewById<View>(R.id.jmui_sending_iv).visibility)

        awaitUntil("sent") { sent.status == MessageStatus.send_success }
        val row = activity.row(1)
        assertEquals(View.GONE, row.findViewById<View>(R.id.jmui_sending_iv).visibility)
        // Once the send succeeds, the indicator is gone and the receipt text equals the weidu
        // string.
        assertEquals(app.getString(R.string.weidu), (row.findViewById<android.widget.TextView>(R.id.text_receipt)).text.toString())
        awaitUntil("sent row shown") { shownTexts(activity.list()).contains("马上下楼") }
    }

    @Test
    fun withoutAChatLoginTheChatClosesWithAHint() {
        // With no chat login, the screen finishes during setup and shows the not-logged-in toast.
        JMessageClient.logout()
        val activity = open("driver-f")

        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.chat_error_not_logged_in), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun blankTextIsNotSent() {
        loginChat("passenger-b")
        val activity = open("driver-b")

        // Text made only of spaces is not sent: the list stays empty and the input keeps the
        // spaces rather than being cleared.
        activity.send("   ")

        assertEquals(0, activity.adapter().count)
        assertEquals("   ", activity.input().text.toString())
    }

    @Test
    fun driverMessageAppearsWithItsTimeHeaderAndIsRead() {
        loginChat("passenger-c")
        val activity = open("driver-c")

        val message = JMessageClient.deliverFromPeer("driver-c", driverKey, "我在门口")
        awaitUntil("driver message shown") { shownTexts(activity.list()).contains("我在门口") }

        // The time header is the message's createTime formatted as HH:mm, the same pattern the
        // list is expected to show.
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.createTime)
        assertTrue(shownTexts(activity.list()).contains(time))
        // Showing the message on an open chat marks it read and leaves the conversation with no
        // unread count.
        assertTrue(message.haveRead())
        assertEquals(0, JMessageClient.getSingleConversation("driver-c", driverKey).unReadMsgCnt)
    }

    @Test
    fun failedSendOffersResend() {
        loginChat("passenger-d")
        val activity = open("driver-d")
        // Logging out after the screen opened keeps the chat on screen but makes the next send
        // fail.
        JMessageClient.logout()

        activity.send("在吗")
        val message = activity.adapter().getLastMessage()
        awaitUntil("failed") { message.status == MessageStatus.send_fail }
        assertEquals(app.getString(R.string.chat_error_not_logged_in), ShadowToast.getTextOfLatestToast())
        // The failed message is the only one, so it is row 0, and its resend button must be
        // visible.
        val resend = activity.row(0).findViewById<View>(R.id.jmui_fail_resend_ib)
        assertEquals(View.VISIBLE, resend.visibility)

        // The login is restored before resending, so the same message object moves from send_fail
        // to send_success. At most one toast is allowed over the test, the one from the failure.
        loginChat("passenger-d")
        resend.performClick()
        awaitUntil("resent") { message.status == MessageStatus.send_success }
        assertEquals(View.GONE, activity.row(0).findViewById<View>(R.id.jmui_fail_resend_ib).visibility)
        assertFalse(ShadowToast.shownToastCount() > 1)
    }

    @Test
    fun quickWordsListServerAndOwnWordsPickingOneSendsItOwnOnesAreAddedAndDeleted() {
        loginChat("passenger-e")
        val activity = open("driver-e")
        activity.findViewById<View>(R.id.iv_quick_words).performClick()
        val panel = activity.findViewById<RecyclerView>(R.id.rv_quick_words)
        // The panel first lists the server's three quick words.
        awaitUntil("server words listed") {
            shownTexts(panel).containsAll(listOf("我已到达上车点", "请稍等，我马上到", "师傅，您到哪里了？"))
        }

        activity.findViewById<EditText>(R.id.et_quick_word).setText("我穿红色外套")
        activity.findViewById<View>(R.id.tv_add_quick_word).performClick()
        // An own word appears in the adapter's items once stored, and its row shows its text.
        awaitUntil("own word stored") { (panel.adapter as QuickWordsAdapter).items.any { it.cnContent == "我穿红色外套" } }
        assertTrue(shownTexts(panel.rowWith("我穿红色外套")).contains("我穿红色外套"))

        // Tapping a quick word sends it at once as a text message, without going through the input
        // field.
        panel.rowWith("我已到达上车点").performClick()
        val sent = activity.adapter().getLastMessage()
        assertEquals("我已到达上车点", (sent.content as TextContent).text)
        awaitUntil("quick word sent") { sent.status == MessageStatus.send_success }

        // A long click asks for confirmation; confirming removes the own word and leaves the three
        // server words.
        panel.rowWith("我穿红色外套").performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        awaitUntil("own word deleted") { (panel.adapter as QuickWordsAdapter).items.none { it.cnContent == "我穿红色外套" } }
        assertEquals(3, panel.adapter!!.itemCount)
    }

    /** The row of the quick word [text], scrolled into view. */
    private fun RecyclerView.rowWith(text: String): View {
        // Callers pass only words already awaited in items, so the index found is a real position.
        // The row is then scrolled into view and waited for until it is laid out.
        val position = (adapter as QuickWordsAdapter).items.indexOfFirst { it.cnContent == text }
        scrollToPosition(position)
        awaitUntil("row of $text") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
