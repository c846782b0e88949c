/*
 * Shows the JMessage conversation list in a pull-to-refresh RecyclerView and keeps its order and
 * drafts current from two event sources. initView registers the fragment with the app event bus
 * and with JMessageClient before building the list, and onDestroy unregisters both, so the
 * handlers only run between those two calls. The list is reloaded from JMessageClient on every
 * resume and on each pull-to-refresh. App ConversationEvents add or remove rows or set drafts,
 * while JMessage message, retract and refresh events move the affected conversation to the top.
 * Tapping a row opens ChatActivity for that conversation.
 */
package com.braleno.taxipassenger.jmessage.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.taxi.client.chat.event.ConversationEvent
import app.taxi.client.chat.event.ConversationEventType
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.ConversationRefreshEvent
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent
import cn.jpush.im.android.api.event.MessageRetractEvent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quadedex.respository.eventbus.AppEvent
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.jmessage.ui.activity.ChatActivity
import com.braleno.taxipassenger.ui.base.BaseFragment
import com.braleno.taxipassenger.widget.itemdecoration.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_chat_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip

class ChatListFragment : BaseFragment(), OnItemClickListener {

    /**
     * Assigned in initViews; loadConversations, every event handler and onItemClick depend on
     * initView having run first.
     */
    private lateinit var chatListAdapter: ChatListAdapter

    override fun getLayoutId(): Int {

        return R.layout.activity_chat_list

    }


    /**
     * Replaces the whole adapter list with JMessageClient's current conversations, then calls the
     * adapter's showNotice.
     */
    fun loadConversations() {

        chatListAdapter.setNewInstance(JMessageClient.getConversationList())

        chatListAdapter.showNotice()

    }


    fun initViews() {

        recyclerView.layoutManager = LinearLayoutManager(context)


        recyclerView.addItemDecoration(

            HorizontalDividerItemDecoration.Builder(requireContext()).color(ContextCompat.getColor(requireContext(), R.color.separateColor))

                .margin(requireContext().dip(15), requireContext().dip(15))

                .size(requireContext().dip(1)).build()

        )

        chatListAdapter = ChatListAdapter()

        recyclerView.adapter = chatListAdapter

        chatListAdapter.setOnItemClickListener(this)


        // The reload is synchronous, so the list is already replaced when finishRefresh stops the
        // refresh indicator.
        smartRefreshLayout.setOnRefreshListener {

            loadConversations()

            it.finishRefresh()

        }

    }

    override fun onDestroy() {

        JMessageClient.unRegisterEventReceiver(this)

        AppEvent.bus.unregister(this)

        super.onDestroy()

    }


    /**
     * Delivered on the main thread, so the adapter is changed directly; an event without a
     * conversation returns early in every handled case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onEvent(event: ConversationEvent) {

        when (event.type) {

            ConversationEventType.createConversation -> {

                val conversation = event.conversation ?: return

                chatListAdapter.addConversation(conversation)

            }


            ConversationEventType.deleteConversation -> {

                val conversation = event.conversation ?: return

                chatListAdapter.removeConversation(conversation)

            }


            // A non-empty draft is stored and lifts the conversation to the top; an empty draft
            // only removes the stored one and leaves the order unchanged.
            ConversationEventType.draft -> {

                val conversation = event.conversation ?: return

                val draft: String = event.draft

                if (!TextUtils.isEmpty(draft)) {

                    chatListAdapter.setDraft(conversation, draft)

                    chatListAdapter.moveToTop(conversation)

                } else {

                    chatListAdapter.removeDraft(conversation)

                }

            }

            else -> {

            }

        }

    }


    /**
     * The message target is cast to UserInfo, and its user name and app key look up the single
     * conversation, which moves to the top only if it exists.
     */
    fun onEventMainThread(event: MessageEvent) {

        val msg = event.message

        val info = msg.targetInfo as UserInfo

        val singleConversation = JMessageClient.getSingleConversation(
            info.userName,
            info.appKey
        )
        if (singleConversation != null) {

            chatListAdapter.moveToTop(singleConversation)

        }

    }

    /**
     * Reads the row from the adapter data by position; the stored draft is found by conversation
     * id and passed to ChatActivity.start with the title, user name and target app key.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        val conversation: Conversation? = chatListAdapter.data[position]

        if (conversation != null) {

            val info = conversation.targetInfo as UserInfo

            val userName = info.userName

            val activity: Context = this.requireContext()

            val title = conversation.title

            val targetAppKey = conversation.targetAppKey

            val draft = chatListAdapter.getDraft(conversation.id)

            ChatActivity.start(activity, title, userName, targetAppKey, draft)

        }

    }

    /**
     * Reloading on every resume shows changes made while another screen, such as ChatActivity, was
     * in front.
     */
    override fun onResume() {

        super.onResume()

        loadConversations()

    }


    /**
     * Both registrations made here are undone in onDestroy, pairing them over the fragment's
     * lifetime.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {


        AppEvent.bus.register(this)

        JMessageClient.registerEventReceiver(this)

        initViews()


    }


    /**
     * A retracted message lifts its conversation to the top when the event carries one.
     */
    fun onEventMainThread(event: MessageRetractEvent) {

        val conversation = event.conversation

        if (conversation != null) {

            chatListAdapter.moveToTop(conversation)

        }

    }


    /**
     * Receipt changes do not alter the order, so every row is redrawn; the event itself is not
     * read.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: MessageReceiptStatusChangeEvent?) {

        chatListAdapter.notifyDataSetChanged()

    }


    /**
     * A refreshed conversation is lifted to the top when the event carries one.
     */
    fun onEventMainThread(event: ConversationRefreshEvent) {

        val conversation = event.conversation

        if (conversation != null) {

            chatListAdapter.moveToTop(conversation)

        }

    }

}
