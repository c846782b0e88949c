// Stand-in for JMessage IM SDK's BasicCallback: the real SDK needs JMessage's IM servers, which
// cannot be had here; the in-memory stand-in calls gotResult on the main looper
// (responseCode 0 = success).
package cn.jpush.im.api;

public abstract class BasicCallback {
    public BasicCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
