// Stand-in for JMessage IM SDK's Message: the real SDK keeps messages on JMessage's IM servers,
// which cannot be had here; this is one message of the in-memory stand-in. Its status moves
// created -> send_going -> send_success/send_fail when JMessageClient.sendMessage sends it; the
// server message id is 0 until then.
package cn.jpush.im.android.api.model;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private static final AtomicInteger LOCAL_IDS = new AtomicInteger();

    private final int id = LOCAL_IDS.incrementAndGet();
    private final Conversation conversation;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final MessageContent content;
    private final long createTime = System.currentTimeMillis();
    private volatile MessageStatus status;
    private volatile long serverMessageId;
    private volatile boolean haveRead;
    private volatile int unreceiptCnt;
    private volatile BasicCallback onSendCompleteCallback;

    /** Stand-in constructor, used by Conversation and JMessageClient. */
    public Message(Conversation conversation, MessageDirect direct, UserInfo fromUser, MessageContent content,
                   MessageStatus status, long serverMessageId) {
        this.conversation = conversation;
        this.direct = direct;
        this.fromUser = fromUser;
        this.content = content;
        this.status = status;
        this.serverMessageId = serverMessageId;
        this.haveRead = direct == MessageDirect.send;
    }

    /** Local id, unique in this process. */
    public int getId() { return id; }
    /** 0 until sent. */
    public Long getServerMessageId() { return serverMessageId; }
    /** Stand-in only: set when the message is sent or delivered. */
    public void setServerMessageId(long serverMessageId) { this.serverMessageId = serverMessageId; }
    /** Milliseconds since the epoch. */
    public long getCreateTime() { return createTime; }
    public MessageContent getContent() { return content; }
    public ContentType getContentType() { return content.getContentType(); }
    public MessageDirect getDirect() { return direct; }
    public MessageStatus getStatus() { return status; }
    /** Stand-in only: moved by JMessageClient.sendMessage. */
    public void setStatus(MessageStatus status) { this.status = status; }
    public ConversationType getTargetType() { return conversation.getType(); }
    /** The conversation's target: the peer's UserInfo for a single conversation. */
    public Object getTargetInfo() { return conversation.getTargetInfo(); }
    public String getTargetID() { return conversation.getTargetId(); }
    public String getTargetAppKey() { return conversation.getTargetAppKey(); }
    public UserInfo getFromUser() { return fromUser; }

    /** Received messages start unread; sent ones count as read. */
    public boolean haveRead() { return haveRead; }

    /** Marks a received message read; the callback gets 0 on the main looper. */
    public void setHaveRead(final BasicCallback callback) {
        haveRead = true;
        if (callback != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.gotResult(0, "Success"));
        }
    }

    /** For a sent message: how many receivers have not read it yet (0 or 1 in a single chat). */
    public int getUnreceiptCnt() { return unreceiptCnt; }
    public void setUnreceiptCnt(int count) { this.unreceiptCnt = count; }

    public void setOnSendCompleteCallback(BasicCallback callback) { this.onSendCompleteCallback = callback; }
    /** Stand-in only: the callback JMessageClient.sendMessage reports to. */
    public BasicCallback getOnSendCompleteCallback() { return onSendCompleteCallback; }

    @Override
    public String toString() {
        return "Message{" + id + ", " + direct + ", " + status + ", " + getContentType() + ", serverId=" + serverMessageId + "}";
    }
}
