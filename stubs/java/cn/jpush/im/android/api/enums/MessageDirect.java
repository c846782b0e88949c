// Stand-in for JMessage IM SDK's MessageDirect: the real SDK needs JMessage's IM servers; send =
// written by this user, receive = from the peer.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
