// Stand-in for JMessage IM SDK's MessageContent: the real SDK needs JMessage's IM servers; this is
// the base of the content kinds the in-memory stand-in carries.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    public abstract ContentType getContentType();
}
