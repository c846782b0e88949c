// Stand-in for JMessage IM SDK's MessageEvent (a message arrived): the real SDK gets it from
// JMessage's IM servers; the stand-in posts it when JMessageClient.deliverFromPeer is called.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
