// Stand-in for JMessage IM SDK's MessageStatus: the real SDK needs JMessage's IM servers; in the
// stand-in a sent message goes created -> send_going -> send_success (or send_fail when logged
// out), a delivered one is receive_success.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, send_draft, receive_going, receive_success, receive_fail
}
