/*
 * Binds chat conversations into list rows showing a title, a last-message preview, a time, a
 * failure icon and an unread badge, and keeps per-conversation drafts in memory. convert shows a
 * saved draft in place of the latest message. Otherwise it maps the message type to a label and
 * adds a read or unread prefix for single-chat messages this user sent. The mutating helpers
 * change the data and then refresh the whole list.
 */
package com.braleno.taxipassenger.jmessage.ui.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.concurrent.gone
import app.concurrent.show
import app.concurrent.visible
import app.map.helper.EmptyViewHelper
import app.time.MessageTimeFormatter
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.CustomContent
import cn.jpush.im.android.api.content.PromptContent
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.ContentType
import cn.jpush.im.android.api.enums.ConversationType
import cn.jpush.im.android.api.enums.MessageDirect
import cn.jpush.im.android.api.enums.MessageStatus
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.jmessage.view.SwipeLayoutConv
import com.blankj.utilcode.util.SpanUtils

internal class ChatListAdapter : BaseQuickAdapter<Conversation?, BaseViewHolder>(R.layout.item_chat_list) {
    /**
     * Keyed by conversation id. A null or empty value counts as no draft in convert.
     */
    private val drafts = HashMap<String, String?>()

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Conversation?) {
        // Null items are allowed by the adapter type. Their row is hidden here, and visible()
        // below restores it when the holder is reused for a real conversation.
        if (item == null) {
            
            helper.itemView.gone()
            return
        }
        helper.itemView.visible()
        val tvTitle = helper.getView<TextView>(R.id.name)
        val tvMsg = helper.getView<TextView>(R.id.desc)
        val tvDate = helper.getView<TextView>(R.id.time)
        val tvNumber = helper.getView<TextView>(R.id.number)
        val ivResend = helper.getView<ImageView>(R.id.icon)
        val swipeLayout = helper.getView<SwipeLayoutConv>(R.id.swipeLayoutConv)
        val tvGouTong = helper.getView<TextView>(R.id.chatTv)
        tvTitle.text = item.title

        val draft = drafts[item.id]
        // setForegroundColor applies to the span just appended, so only the draft prefix is
        // coloured and the draft text keeps the default colour.
        if (!TextUtils.isEmpty(draft)) {
            val msg = SpanUtils()
            msg.append(context.getString(R.string.message_draft_prefix))
            msg.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            msg.append(draft?:"")
            tvMsg.text = msg.create()
            // Time and failure icon still follow the latest message, as in a row without a draft.
            val latest = item.latestMessage
            tvDate.text = latest?.let { MessageTimeFormatter(context, it.createTime).format() } ?: ""
            ivResend.show(latest?.status == MessageStatus.send_fail)
        } else {
            val message = item.latestMessage
            if (message == null) {
                tvDate.text = ""
                tvMsg.text = ""
                ivResend.show(false)
            } else {
                val timeFormatter = MessageTimeFormatter(context, message.createTime)
                tvDate.text = timeFormatter.format()
                // Text and prompt content show their own text, and media and notification types
                // show a fixed label. Custom content shows one of two strings depending on its
                // blackList boolean. The casts assume the content class matches the type. Unknown
                // types fall back to text or to an empty string.
                val text = when(message.contentType) {
                    ContentType.text -> (message.content as TextContent).text
                    ContentType.image -> context.getString(R.string.message_type_image)
                    ContentType.voice -> context.getString(R.string.message_type_voice)
                    ContentType.location -> context.getString(R.string.message_type_location)
                    ContentType.file -> context.getString(R.string.message_type_file)
                    ContentType.prompt -> (message.content as PromptContent).promptText
                    ContentType.video -> context.getString(R.string.message_type_video)
                    ContentType.eventNotification -> context.getString(R.string.message_type_event_notification)
                    ContentType.custom -> if ((message.content as CustomContent).getBooleanValue("blackList") == true) context.getString(
                        R.string.jmui_server_803008) else context.getString(R.string.message_type_custom)
                    else -> (message.content as? TextContent)?.text ?: ""
                }
                ivResend.show(message.status == MessageStatus.send_fail)
                // Only messages this user sent in a single chat to another user get a receipt
                // prefix, and prompts are excluded. For example, unreceiptCnt 0 gives the
                // has-been-read prefix, while 2 gives a coloured unread prefix. A failed send
                // shows the bare text.
                if(message.targetType == ConversationType.single && message.direct == MessageDirect.send && (message.contentType != ContentType.prompt)){
                    if((message.targetInfo as UserInfo).userName != JMessageClient.getMyInfo()?.userName){
                        if (message.unreceiptCnt == 0){
                            if (message.status == MessageStatus.send_fail){
                                tvMsg.text = text
                            }else{
                                tvMsg.text = context.getString(R.string.has_been_read)+text
                            }
                        }else{
                            val msg = SpanUtils()
                            msg.append(context.getString(R.string.unRead))
                            msg.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            msg.append(text)
                            tvMsg.text = msg.create()
                        }
                    }else{
                        tvMsg.text = text
                    }
                }else{
                    tvMsg.text = text
                }
            }
        }
        // The badge is hidden at zero. Counts up to 99 show as digits, and 100 or more show as
        // 99+, so 150 becomes 99+.
        tvNumber.show(item.unReadMsgCnt > 0)
        if (item.unReadMsgCnt < 100) {
            tvNumber.text = "${item.unReadMsgCnt}"
        } else {
            tvNumber.text = "99+"
        }
        swipeLayout.setSwipeEnabled(false)

    }

    fun getDraft(id: String?): String? {
        return drafts[id]
    }

    /**
     * Only stores the text; nothing is refreshed here, so the row shows the draft on its next
     * bind.
     */
    fun setDraft(item: Conversation, draft: String?) {
        drafts[item.id] = draft

    }

    /**
     * Unlike setDraft, this refreshes the list, so the row falls back to its message preview
     * straight away.
     */
    fun removeDraft(item: Conversation) {
        drafts.remove(item.id)
        notifyDataSetChanged()
    }

    fun removeConversation(item: Conversation?) {
        remove(item)
        notifyDataSetChanged()
    }

    fun addConversation(item: Conversation?) {
        addData(0, item)
        showNotice()
        notifyDataSetChanged()
    }

    /**
     * Matches by conversation id. If the match is at index 0, the list only refreshes. If it is at
     * index 3, that entry is removed and the passed object is inserted at 0. If there is no match,
     * the item is inserted at 0 and showNotice runs.
     */
    fun moveToTop(item: Conversation) {
        data.forEachIndexed { index, conv ->
            if (item.id == conv?.id) {
                if (index == 0) {
                    notifyDataSetChanged()
                    return
                } else {
                    removeAt(index)
                    data.add(0, item)
                    notifyDataSetChanged()
                    return
                }
            }
        }
        data.add(0, item)
        showNotice()
        notifyDataSetChanged()
    }

    /**
     * Hands this adapter, the no-chat hint and the empty icon to EmptyViewHelper; it is called
     * whenever a conversation is added at the top.
     */
    fun showNotice() {
        EmptyViewHelper.showEmptyView(
            this@ChatListAdapter,
            context,
            context.getString(R.string.no_chat_hint),
            R.drawable.ic_empty_information,
            false,
            null
        )
    }
}
