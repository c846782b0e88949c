// Stand-in for JMessage IM SDK's GetAvatarBitmapCallback: the real SDK downloads avatars from
// JMessage's servers; the stand-in has no avatars and answers on the main looper with no bitmap.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

import cn.jpush.im.api.BasicCallback;

public abstract class GetAvatarBitmapCallback extends BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, null);
    }
}
