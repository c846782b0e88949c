/*
 * Backs a chat list view with one conversation's messages, kept oldest first in a list that is
 * also handed to a ChatPresenter, which fills each row. getView picks a layout by content type and
 * direction, decides when a time header shows and paints read-receipt text. Older pages are put in
 * front by loadMoreHistory, which resets pageSize so the time-header rule can find page
 * boundaries. Image messages still in the created state are sent one at a time through sendQueue:
 * each send's completion callback drops the queue head and starts the next. Most changes end with
 * notifyDataSetChanged so the list redraws.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.braleno.taxipassenger.R;

import app.chat.notice.ChatNotifier;
import app.chat.presenter.ChatPresenter;
import app.chat.time.MessageTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ChatAdapter extends BaseAdapter{
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Oldest message at index 0, newest at the end; the constructor replaces this empty list with
     * the first page taken from the conversation.
     */
    public List<Message> messages = new ArrayList();
    public ChatPresenter chatPresenter;
    public Conversation conversation;
    /**
     * Size of the latest page: 18 for the first page, then the size of the page last returned by
     * loadMoreHistory, or 0 once nothing was left; getView uses it to place time headers.
     */
    public int pageSize = 18;
    /**
     * The head is the image message being sent now; the others wait their turn in order.
     */
    public Queue<Message> sendQueue = new LinkedList();
    public boolean hasMoreHistory = false;
    public boolean isGroupChat = false;
    /**
     * Not cleared between deleteMessage calls, so it keeps every message removed there.
     */
    public List<Message> deletedMessages = new ArrayList<>();
    /**
     * Scratch state for replaceMessage, rebuilt on each call.
     */
    public List<Message> matchedMessages;
    public int matchedIndex;


    /**
     * Every message with the same server id is removed. mes goes in where the last match stood,
     * counted without the earlier matches. With no match it goes to index 0, the oldest slot. mes
     * must have a server id.
     */
    public void replaceMessage(Message mes) {
        this.matchedMessages = new ArrayList<>();
        this.matchedIndex = 0;
        Iterator iterator = this.messages.iterator();

        while(iterator.hasNext()) {
            Message message = (Message)iterator.next();
            if (mes.getServerMessageId().equals(message.getServerMessageId())) {
                // Subtracting the earlier matches gives the index after removal. Matches at 2 and
                // 5 give 2, then 5 - 1 = 4; with both removed the list is two shorter, and
                // inserting at 4 puts mes where the second match stood.
                this.matchedIndex = messages.indexOf(message) - this.matchedMessages.size();
                this.matchedMessages.add(message);
            }
        }
        messages.removeAll(this.matchedMessages);
        messages.add(this.matchedIndex, mes);
        notifyDataSetChanged();
    }

    //获取每页消息数量
    public int getPageSize() {
        return pageSize;
    }

    //是否有更多历史记录
    public boolean hasMoreHistory() {
        return hasMoreHistory;
    }

    //消息监听 > 释放消息监听器
    public void release(){
        // Only the presenter is destroyed; the adapter's own lists and queue are left as they are.
        if (chatPresenter!=null){
            chatPresenter.destroy();
        }
    }

    /**
     * constructor
     * @param activity
     * @param conversation
     * @param listener
     */
    public ChatAdapter(Activity activity, Conversation conversation, MessageLongClickListener listener) {
        this.context = activity;
        // Screen density from the activity's display is passed on to the presenter.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        this.layoutInflater = LayoutInflater.from(this.context);
        this.conversation = conversation;
        // The first page is fetched newest first, then reversed in place so index 0 holds the
        // oldest message.
        this.messages = conversation.getMessagesFromNewest(0, pageSize);
        this.reverseMessages(messages);
        // The presenter gets this same list object, not a copy.
        this.chatPresenter = new ChatPresenter(this, this.context, conversation, this.messages, dm.density, listener);
        //获取好友信息
        if(conversation.getType() == ConversationType.single) {
            // > 获取头像
            final UserInfo targetInfo = (UserInfo)conversation.getTargetInfo();
            // The avatar is fetched only when the target has one; on success (code 0) the list
            // redraws, and other codes are ignored.
            if(!TextUtils.isEmpty(targetInfo.getAvatar())){
                targetInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int responseCode, String msg, Bitmap bitmap) {
                        if(responseCode == 0){
                            notifyDataSetChanged();
                        }

                    }
                });
            }


        } else {
            // Group chats skip read marking and hide the receipt text in getView.
            isGroupChat = true;
        }
        // Created image messages in the first page start sending as soon as the adapter is built.
        this.sendPendingImages();
    }


    @Override
    public int getCount() {
        return this.messages.size();
    }
    @Override
    public Message getItem(int position) {
        return this.messages.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns (0, 1, 6, 7 and 13); 2 to 5 and 8 to 12
        // are never returned.
        return 14;
    }

    /**
     * 绑定消息类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Text and voice split by direction so sent and received rows, which use different
        // layouts, never share a recycled view; every other content type shares type 13 and the
        // prompt layout.
        Message message = this.messages.get(position);
        switch(message.getContentType()) {
            case text:
                return message.getDirect() == MessageDirect.send ? 0 : 1;
            case voice:
                return message.getDirect() == MessageDirect.send ? 6 : 7;
            default:
                return 13;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message message = this.messages.get(position);

        // 将消息标记为已读
        if (message.getDirect() == MessageDirect.receive && !message.haveRead() && !this.isGroupChat) {
            // Only received, unread messages in single chats are marked; the callback discards the
            // response code.
            message.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                }
            });
        }

        ChatAdapter.ViewHolder holder;
        // A new row gets its layout from createItemView and its views looked up once; a recycled
        // row reuses the holder kept in its tag. findViewById returns null for ids the inflated
        // layout lacks, so some holder fields can be null.
        if (convertView == null) {
            holder = new ChatAdapter.ViewHolder();
            convertView = this.createItemView(message, position);

            holder.timeText = (TextView)convertView.findViewById(R.id.jmui_send_time_txt);
            holder.sendingImage = (ImageView)convertView.findViewById(R.id.jmui_sending_iv);
            holder.resendButton = (ImageButton)convertView.findViewById(R.id.jmui_fail_resend_ib);
            holder.statusText = (TextView)convertView.findViewById(R.id.text_receipt);
            holder.contentText = (TextView)convertView.findViewById(R.id.jmui_msg_content);
            holder.voiceIcon = (ImageView)convertView.findViewById(R.id.jmui_voice_iv);
            holder.voiceLengthText = (TextView)convertView.findViewById(R.id.jmui_voice_length_tv);
            holder.unplayedDot = (ImageView)convertView.findViewById(R.id.jmui_read_status_iv);
            holder.promptText = (TextView)convertView.findViewById(R.id.jmui_group_content);
            holder.voiceLayout = (LinearLayout)convertView.findViewById(R.id.ll_voice);


            // Later recycles of this row read the holder back from this tag.
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.ViewHolder) convertView.getTag();
        }

        long timestamp = message.getCreateTime();

        // While pageSize is 18, a header shows at positions 0, 18, 36 and so on, and elsewhere
        // only when this message is more than 300000 ms (five minutes) newer than the one above
        // it.
        if (this.pageSize == 18) {//分页加载消息，第一次每页放置18条消息
            if (position % 18 == 0) {
                MessageTimeFormatter formatter = new MessageTimeFormatter(this.context, timestamp);

                holder.timeText.setText(formatter.format());

                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                if (timestamp - this.messages.get(position - 1).getCreateTime() > 300000L) {
                    MessageTimeFormatter formatter = new MessageTimeFormatter(this.context, timestamp);
                    holder.timeText.setText(formatter.format());
                    holder.timeText.setVisibility(View.VISIBLE);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            }
        } else if (position != 0 && position != pageSize && (position - pageSize) % 18 != 0) {
            // Reached when pageSize is not 18 and position is not a boundary: 0, pageSize or
            // pageSize plus a multiple of 18. With pageSize 7, positions 0, 7, 25 and 43 go to the
            // final branch and always show a time; the rest use the five-minute gap. With pageSize
            // 0 the boundaries are the multiples of 18.
            if (timestamp - this.messages.get(position - 1).getCreateTime() > 300000L) {
                MessageTimeFormatter formatter = new MessageTimeFormatter(this.context, timestamp);
                holder.timeText.setText(formatter.format());
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            MessageTimeFormatter formatter = new MessageTimeFormatter(this.context, timestamp);

            holder.timeText.setText(formatter.format());
            holder.timeText.setVisibility(View.VISIBLE);
        }

        // Text rows hide the voice block; voice rows show both the voice block and the text view.
        // Custom and other types set no visibility here.
        switch(message.getContentType()) {
            case text:
                holder.contentText.setVisibility(View.VISIBLE);
                holder.voiceLayout.setVisibility(View.GONE);
                this.chatPresenter.bindTextMessage(message, holder, position);
                break;
            case voice:
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.VISIBLE);
                this.chatPresenter.bindVoiceMessage(message, holder, position);
                break;
            case custom:
                this.chatPresenter.bindCustomMessage(message, holder);
                break;
            default:
                this.chatPresenter.bindOtherMessage(message, holder);
        }

        // statusText can be null when the row's layout has no receipt view.
        if (this.isGroupChat && holder.statusText != null) {
            holder.statusText.setVisibility(View.GONE);
        }

        // Read status applies only to sent messages in single chats, excluding prompt, custom and
        // video types. A count of 0 and a non-zero count each get their own text and colour. The
        // text is not set when the target is the signed-in user (a failed send while logged out
        // of the chat service has no signed-in user).
        if (message.getDirect() == MessageDirect.send && !message.getContentType().equals(ContentType.prompt) && message.getContentType() != ContentType.custom && !this.isGroupChat && message.getContentType() != ContentType.video) {
            if (message.getUnreceiptCnt() == 0) {
                // Group-targeted messages get the read text without the signed-in-user check.
                if (message.getTargetType() == ConversationType.group) {
                    holder.statusText.setText(this.context.getResources().getString(R.string.yidu));
                } else {
                    UserInfo userinfo = (UserInfo)message.getTargetInfo();
                    if (JMessageClient.getMyInfo() == null || !userinfo.getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                        holder.statusText.setText(this.context.getResources().getString(R.string.yidu));
                    }
                }

                // The colour is set even when the text is not.
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.chat_read));
            } else {//否则显示未读
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.chat_unread));
                UserInfo userinfo = (UserInfo)message.getTargetInfo();
                if (JMessageClient.getMyInfo() == null || !userinfo.getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                    holder.statusText.setText(this.context.getResources().getString(R.string.weidu));
                }
            }
        }

        return convertView;
    }

    /**
     * Types 0 and 6 (sent text and sent voice) use the send layout, received text and voice the
     * receive layout, and every other content type the prompt layout. Views are inflated with no
     * parent.
     */
    public final View createItemView(Message message, int position) {
        switch(message.getContentType()) {
            case text:
            case voice:
                return this.getItemViewType(position) != 0 && this.getItemViewType(position) != 6 ? this.layoutInflater.inflate(R.layout.item_chat_receive_text, (ViewGroup)null) : this.layoutInflater.inflate(R.layout.item_chat_send_text, (ViewGroup)null);
            default:
                return this.layoutInflater.inflate(R.layout.item_chat_prompt, (ViewGroup)null);
        }
    }

    /**
     * Matches are gathered first and removed after the loop, since removing from the list during
     * iteration would throw ConcurrentModificationException. equals is called on each listed
     * message's server id, so each must have one.
     */
    public void deleteMessage(Message mes) {
        Iterator iterator = this.messages.iterator();

        while(iterator.hasNext()) {
            Message message = (Message)iterator.next();
            if (message.getServerMessageId().equals(mes.getServerMessageId())) {
                deletedMessages.add(message);
            }
        }
        // deletedMessages also holds messages from earlier calls; removeAll only drops ones still
        // present.
        messages.removeAll(deletedMessages);
        notifyDataSetChanged();
    }

    /**
     * 发送消息，完成后继续发送队列中的下一条
     */
    public final void sendMessage(final Message msg) {
        // Each send asks for a read receipt.
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(msg, options);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // The completed message is taken to be the queue head: it is dropped and the next
                // queued message, if any, is sent, so one image is in flight at a time.
                // responseCode is not checked, so a failed send also moves the queue on.
                sendQueue.poll();
                if (!sendQueue.isEmpty()) {
                    Message message = sendQueue.element();
                    sendMessage(message);
                }
                notifyDataSetChanged();
            }
        });
    }

    //-=====================ImageContent图片消息======================================//
    public final void sendPendingImages() {
        // A queue that is already sending goes on by itself, so its head is not sent again.
        boolean idle = this.sendQueue.isEmpty();
        Iterator iterator = this.messages.iterator();

        while(iterator.hasNext()) {
            Message message = (Message)iterator.next();
            // Only image messages still in the created state and not queued yet are queued.
            if (message.getStatus() == MessageStatus.created && message.getContentType() == ContentType.image
                    && !this.sendQueue.contains(message)) {
                this.sendQueue.offer(message);
            }
        }

        // Only the head is started; the rest follow through sendMessage's completion callback.
        if (idle && this.sendQueue.size() > 0) {
            final Message msg = this.sendQueue.element();
            if (this.conversation.getType() != ConversationType.single) {
                sendMessage(msg);
            } else {
                sendMessage(msg);
            }

            this.notifyDataSetChanged();
        }

    }
    public void loadMoreHistory() {
        if (this.conversation != null) {
            // The offset is the number of messages already held, so the next 18 older ones come
            // back; inserting each at index 0 reverses the returned order.
            List more = this.conversation.getMessagesFromNewest(this.messages.size(), 18);
            if (more != null) {
                for(Iterator iterator = more.iterator(); iterator.hasNext(); ) {
                    Message message = (Message)iterator.next();
                    this.messages.add(0, message);
                }

                if (more.size() > 0) {
                    // A history page can hold created images not yet queued.
                    this.sendPendingImages();
                    // pageSize takes this page's size, which is under 18 at the end of history, so
                    // getView finds the boundary between this page and the rows below it.
                    this.pageSize = more.size();
                    this.hasMoreHistory = true;
                } else {
                    // An empty page sets pageSize to 0 and marks history as used up; a null result
                    // changes nothing and does not redraw.
                    this.pageSize = 0;
                    this.hasMoreHistory = false;
                }

                this.notifyDataSetChanged();
            }

        }
    }


    public Message getLastMessage() {
        // Newest message, or null when the list is empty.
        return this.messages.size() > 0 ? this.messages.get(this.messages.size() - 1) : null;
    }
    public void appendMessages(List<Message> list) {
        // Appended at the end, the newest side.
        this.messages.addAll(list);
        this.notifyDataSetChanged();
    }
    public void addSendingMessage(Message message) {
        // No redraw here; it comes when the send completes, after a send-error notice for any
        // nonzero code.
        this.messages.add(message);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode != 0) {
                    ChatNotifier.showSendError(context, responseCode, false);
                }

                notifyDataSetChanged();
            }
        });
    }
    public void addMessage(Message message) {
        this.messages.add(message);
        this.notifyDataSetChanged();
    }
    public Message getMessage(int position) {
        return this.messages.get(position);
    }
    public final void reverseMessages(List<Message> list) {
        // Reverses in place, so callers keep the same list object.
        if (list.size() > 0) {
            Collections.reverse(list);
        }
    }

    public void updateUnreceiptCount(long msgId, int count) {
        // Sets the count on every message whose server id matches; longValue is called on each id,
        // so none may be null.
        Iterator iterator = this.messages.iterator();

        while(iterator.hasNext()) {
            Message message = (Message)iterator.next();
            if (message.getServerMessageId().longValue() == msgId) {
                message.setUnreceiptCnt(count);
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * 消息体长按内部类
     */
    public static abstract class MessageLongClickListener implements View.OnLongClickListener {
        public MessageLongClickListener() {
        }
        public abstract void onItemLongClick(int position, View view);
        @Override
        public boolean onLongClick(View v) {
            // The clicked view's tag must hold an Integer position; returning true consumes the
            // long press.
            int position = (Integer)v.getTag();
            this.onItemLongClick(position, v);
            return true;
        }
    }

    /**
     * viewHolder 内部类
     * > 引用所有文本view实现数据分离
     */
    public static class ViewHolder {
        /**
         * Fields the row's layout lacks stay null.
         */
        public ImageView voiceIcon;
        public ImageView unplayedDot;
        public TextView voiceLengthText;
        public TextView timeText;
        public ImageView sendingImage;
        public ImageButton resendButton;
        public TextView statusText;
        public TextView contentText;
        public TextView promptText;
        public LinearLayout voiceLayout;

        public ViewHolder() {
        }
    }

}
