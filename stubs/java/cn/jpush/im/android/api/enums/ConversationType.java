// Stand-in for JMessage IM SDK's ConversationType: the real SDK needs JMessage's IM servers; the
// in-memory stand-in only makes single (one-to-one) conversations.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
