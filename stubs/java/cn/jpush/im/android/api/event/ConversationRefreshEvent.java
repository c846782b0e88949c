// Stand-in for JMessage IM SDK's ConversationRefreshEvent (a conversation changed on the server): the real SDK
// gets it from JMessage's IM servers; the in-memory stand-in never raises it, the type exists for
// the app's receivers.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {
    private final Conversation conversation;

    public ConversationRefreshEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
