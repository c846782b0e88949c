// Stand-in for JMessage IM SDK's Conversation: the real SDK keeps conversations on JMessage's IM
// servers, which cannot be had here; this is a one-to-one conversation held in memory by the
// stand-in JMessageClient for the logged-in user, its messages oldest first.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

public class Conversation {
    private final String id;
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unreadCount;

    /** Stand-in constructor, used by JMessageClient. */
    public Conversation(String id, UserInfo target) {
        this.id = id;
        this.target = target;
    }

    /**
     * The logged-in user's conversation with userName (appKey null or "": this app's key),
     * made if there is none; null when nobody is logged in.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return JMessageClient.obtainSingleConversation(userName, appKey);
    }

    public String getId() { return id; }
    public ConversationType getType() { return ConversationType.single; }
    /** The peer's UserInfo. */
    public Object getTargetInfo() { return target; }
    public String getTargetId() { return target.getUserName(); }
    public String getTargetAppKey() { return target.getAppKey(); }
    /** The peer's display name. */
    public String getTitle() { return target.getDisplayName(); }

    public synchronized int getUnReadMsgCnt() { return unreadCount; }

    public synchronized boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    /** The newest message, or null. */
    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Creation time of the newest message, 0 when there is none. */
    public synchronized long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    /** Up to limit messages, newest first, skipping the offset newest ones; a new list. */
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> out = new ArrayList<>();
        for (int i = messages.size() - 1 - Math.max(0, offset); i >= 0 && out.size() < limit; i--) {
            out.add(messages.get(i));
        }
        return out;
    }

    /** A new message from the logged-in user, stored here with status created; send it with JMessageClient.sendMessage. */
    public Message createSendMessage(MessageContent content) {
        Message message = new Message(this, MessageDirect.send, JMessageClient.getMyInfo(), content, MessageStatus.created, 0);
        addMessage(message);
        return message;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    /** Stand-in only: appends a message; a received one counts as unread. */
    public synchronized void addMessage(Message message) {
        messages.add(message);
        if (message.getDirect() == MessageDirect.receive) unreadCount++;
    }

    @Override
    public String toString() {
        return "Conversation{" + id + ", unread=" + getUnReadMsgCnt() + "}";
    }
}
