// Stand-in for JMessage IM SDK's ContentType: the real SDK needs JMessage's IM servers; this is
// the kind of a message's content in the in-memory stand-in.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, eventNotification, prompt, unknown
}
