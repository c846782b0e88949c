/*
 * Each bind method writes one message into a reused ChatAdapter row. Text and voice rows then go
 * through bindCommon, which stores the row position for the long-press listener. For sent messages
 * only, it also shows at most one of the sending image, sent status or resend button, chosen by
 * the message status. Resend sends the same Message again and redraws the whole adapter.
 */
package app.chat.presenter

import android.content.Context
import android.view.View
import app.chat.adapter.ChatAdapter
import app.chat.notice.ChatNotifier
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.CustomContent
import cn.jpush.im.android.api.content.PromptContent
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.ContentType
import cn.jpush.im.android.api.enums.MessageDirect
import cn.jpush.im.android.api.enums.MessageStatus
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.Message
import cn.jpush.im.android.api.options.MessageSendingOptions
import cn.jpush.im.api.BasicCallback
import com.braleno.taxipassenger.R

/**
 * Fills the rows of [ChatAdapter]: message text, the sending / failed state of sent messages with
 * a resend button, and a long press that reports the row position.
 */
class ChatPresenter(
    private val adapter: ChatAdapter,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") conversation: Conversation,
    @Suppress("UNUSED_PARAMETER") messages: List<Message>,
    private val density: Float,
    private val longClickListener: ChatAdapter.MessageLongClickListener?
) {

    fun bindTextMessage(message: Message, holder: ChatAdapter.ViewHolder, position: Int) {
        // The cast requires text content; any other content type must go to another bind method.
        holder.contentText.text = (message.content as TextContent).text
        // The bubble width is capped in pixels: 220 dp at density 1.5 gives 330 px.
        holder.contentText.maxWidth = (MAX_BUBBLE_WIDTH_DP * density).toInt()
        bindCommon(message, holder, position)
    }

    fun bindVoiceMessage(message: Message, holder: ChatAdapter.ViewHolder, position: Int) {
        holder.contentText.text = context.getString(R.string.message_type_voice)
        // The dot marks a received voice message that was not played yet.
        holder.unplayedDot?.visibility =
            if (message.direct == MessageDirect.receive && !message.haveRead()) View.VISIBLE else View.GONE
        bindCommon(message, holder, position)
    }

    fun bindCustomMessage(message: Message, holder: ChatAdapter.ViewHolder) {
        // getBooleanValue may return null when the key is absent; the == true check then falls
        // back to the generic custom label.
        holder.promptText.text =
            if ((message.content as CustomContent).getBooleanValue("blackList") == true) context.getString(R.string.jmui_server_803008)
            else context.getString(R.string.message_type_custom)
    }

    fun bindOtherMessage(message: Message, holder: ChatAdapter.ViewHolder) {
        // Prompt messages show their own text; the other listed types show only a type label, and
        // anything else shows a not-supported text.
        holder.promptText.text = when (message.contentType) {
            ContentType.prompt -> (message.content as PromptContent).promptText
            ContentType.image -> context.getString(R.string.message_type_image)
            ContentType.location -> context.getString(R.string.message_type_location)
            ContentType.file -> context.getString(R.string.message_type_file)
            ContentType.video -> context.getString(R.string.message_type_video)
            ContentType.eventNotification -> context.getString(R.string.message_type_event_notification)
            else -> context.getString(R.string.chat_unsupported_message)
        }
    }

    fun destroy() {
        // Nothing is held beyond the adapter: no player or listener to release.
    }

    private fun bindCommon(message: Message, holder: ChatAdapter.ViewHolder, position: Int) {
        // Rows are reused, so the tag and the listener are rewritten on every bind; the tag
        // carries the position that the long-press listener reports.
        holder.contentText.tag = position
        holder.contentText.setOnLongClickListener(longClickListener)
        // Received messages stop here, so their status views are not touched.
        if (message.direct != MessageDirect.send) return
        val status = message.status
        holder.sendingImage?.visibility =
            if (status == MessageStatus.created || status == MessageStatus.send_going) View.VISIBLE else View.GONE
        holder.statusText?.visibility = if (status == MessageStatus.send_success) View.VISIBLE else View.GONE
        holder.resendButton?.visibility = if (status == MessageStatus.send_fail) View.VISIBLE else View.GONE
        holder.resendButton?.setOnClickListener { resend(message) }
    }

    private fun resend(message: Message) {
        // The completion callback is attached before sendMessage so that the result of this send
        // reaches it.
        message.setOnSendCompleteCallback(object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?) {
                // Zero is success; any other code shows an uncentred error toast, and the list is
                // redrawn either way.
                if (responseCode != 0) {
                    ChatNotifier.showSendError(context, responseCode, false)
                }
                adapter.notifyDataSetChanged()
            }
        })
        val options = MessageSendingOptions()
        options.setNeedReadReceipt(true)
        JMessageClient.sendMessage(message, options)
        // Redraws at once, so the row reflects the message status right after the send starts,
        // before the callback arrives.
        adapter.notifyDataSetChanged()
    }

    private companion object {
        const val MAX_BUBBLE_WIDTH_DP = 220
    }
}
