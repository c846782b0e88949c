/*
 * Tests the conversation list on the home screen's message tab. MainActivity is opened, its second
 * tab tapped, and the ChatListFragment's RecyclerView read. Driver messages are delivered through
 * JMessageClient, and rows are found by the texts they show. The tests check the newest-first
 * order, last message, time and unread count, drafts saved by ChatActivity, the send-failure icon,
 * the empty hint and the 99+ badge.
 */
package com.braleno.taxipassenger.jmessage.ui.fragment

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat.awaitUntil
import app.chat.loginChat
import app.chat.shownTexts
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.enums.MessageStatus
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.jmessage.ui.activity.ChatActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.TestBackend
import java.text.SimpleDateFormat
import java.util.Locale

/** The conversation list of the home screen's message tab, on the JMessage stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class ChatListFragmentTest {

    private val driverKey = "driver-app-key"

    @Before
    fun setUp() {
        TestBackend.server
    }

    /** MainActivity with its message tab picked; returns the tab's list. */
    private fun openMessageTab(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for all four tabs to be laid out before tapping child 1, which must be the message
        // tab.
        awaitUntil("tab strip") { activity.findViewById<RecyclerView>(R.id.rv_main_tab).childCount == 4 }
        activity.findViewById<RecyclerView>(R.id.rv_main_tab).getChildAt(1).performClick()
        // single() fails the test if the tab did not add exactly one ChatListFragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single()
        return activity to fragment.requireView().findViewById(R.id.recyclerView)
    }

    /**
     * Searches only the rows currently laid out and returns the first whose texts contain the user
     * name, or null.
     */
    private fun RecyclerView.rowOf(user: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { shownTexts(it).contains(user) }

    @Test
    fun listsConversationsRefreshesOnNewMessagesAndOpensTheChatWithItsDraft() {
        loginChat("passenger-l1")
        JMessageClient.deliverFromPeer("driver-x", driverKey, "你好")
        val last = JMessageClient.deliverFromPeer("driver-x", driverKey, "我到了")
        JMessageClient.deliverFromPeer("driver-y", driverKey, "师傅在路上")
        val (activity, list) = openMessageTab()

        awaitUntil("two rows") { list.rowOf("driver-x") != null && list.rowOf("driver-y") != null }
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(last.createTime)
        // The driver-x row shows the last of its two messages, that message's HH:mm time and an
        // unread count of 2.
        assertTrue(shownTexts(list.rowOf("driver-x")!!).containsAll(listOf("我到了", time, "2")))

        JMessageClient.deliverFromPeer("driver-x", driverKey, "快下来")
        // A third message moves driver-x to the top row (child 0) with its text and a count of 3.
        awaitUntil("refreshed") { shownTexts(list.getChildAt(0)).containsAll(listOf("driver-x", "快下来", "3")) }

        list.rowOf("driver-x")!!.performClick()
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Typing into the chat and then destroying it is what saves the draft; the list then shows
        // the draft prefix on the driver-x row.
        chat.get().findViewById<EditText>(R.id.et_chat).setText("等我一下")
        chat.pause().stop().destroy()
        awaitUntil("draft shown") {
            shownTexts(list.getChildAt(0)).containsAll(listOf("driver-x", "[草稿]等我一下"))
        }

        list.getChildAt(0).performClick()
        val again = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Opening the chat again from the row hands the saved draft back into the input.
        assertEquals("等我一下", again.get().findViewById<EditText>(R.id.et_chat).text.toString())
        again.pause().stop().destroy()
    }

    @Test
    fun aRowTakenOverByAConversationWithADraftShowsThatConversationsSendState() {
        loginChat("passenger-l3")
        JMessageClient.deliverFromPeer("driver-y", driverKey, "师傅在路上")
        // a later message to driver-x, sent while logged out of chat, fails; driver-x is the newest, on top
        Thread.sleep(5)
        val failed = JMessageClient.obtainSingleConversation("driver-x", driverKey).createSendTextMessage("等我一下")
        JMessageClient.logout()
        // Sending while logged out of chat makes the message fail. The login is restored before
        // the list opens, so only the stored failure shows.
        JMessageClient.sendMessage(failed)
        awaitUntil("send failed") { failed.status == MessageStatus.send_fail }
        loginChat("passenger-l3")
        val (_, list) = openMessageTab()
        awaitUntil("driver-x on top with its failure icon") {
            shownTexts(list.getChildAt(0)).contains("driver-x") && list.getChildAt(0).findViewById<View>(R.id.icon).isShown
        }

        val driverY = JMessageClient.getSingleConversation("driver-y", driverKey)
        (list.adapter as ChatListAdapter).setDraft(driverY, "马上到")
        JMessageClient.deliverFromPeer("driver-y", driverKey, "到了吗")
        awaitUntil("driver-y on top with its draft") { shownTexts(list.getChildAt(0)).containsAll(listOf("driver-y", "[草稿]马上到")) }
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.icon).isShown)
    }

    @Test
    fun noConversationShowsTheHintAndMoreThan99UnreadShow99Plus() {
        loginChat("passenger-l2")
        val (_, list) = openMessageTab()
        // With no conversation, the list shows the no-messages hint.
        awaitUntil("empty hint") { shownTexts(list).contains("暂无消息") }

        // 100 unread messages exceed two digits, so the badge is expected to cap at 99+.
        repeat(100) { JMessageClient.deliverFromPeer("driver-z", driverKey, "消息$it") }
        awaitUntil("badge") { list.rowOf("driver-z")?.let { shownTexts(it).contains("99+") } == true }
    }
}
