// Stand-in for JMessage IM SDK's MessageReceiptStatusChangeEvent (the peer read sent messages): the real SDK
// gets it from JMessage's IM servers; the in-memory stand-in never raises it, the type exists for
// the app's receivers.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent {
    private final Conversation conversation;

    public MessageReceiptStatusChangeEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
