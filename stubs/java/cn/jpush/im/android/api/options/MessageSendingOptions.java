// Stand-in for JMessage IM SDK's MessageSendingOptions: the real SDK needs JMessage's IM servers;
// the in-memory stand-in keeps the options (a message sent with needReadReceipt counts as unread
// by the peer until told otherwise).
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    private boolean needReadReceipt;

    public void setNeedReadReceipt(boolean needReadReceipt) { this.needReadReceipt = needReadReceipt; }
    public boolean isNeedReadReceipt() { return needReadReceipt; }
}
