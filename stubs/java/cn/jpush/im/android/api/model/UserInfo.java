// Stand-in for JMessage IM SDK's UserInfo: the real SDK keeps users on JMessage's IM servers, which
// cannot be had here; in the in-memory stand-in a user is a user name within an app key, with no
// avatar.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;
    private final String appKey;
    private final String nickname = "";

    /** Made by JMessageClient (own user at login) and for conversation peers. */
    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() { return userName; }
    public String getAppKey() { return appKey; }
    public String getNickname() { return nickname; }

    /** Nickname if set, else the user name. */
    public String getDisplayName() {
        return nickname.isEmpty() ? userName : nickname;
    }

    /** Avatar media id; null, the stand-in has no avatars. */
    public String getAvatar() {
        return null;
    }

    /** Answers on the main looper with code 0 and a null bitmap: there is no avatar. */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, "no avatar", null));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserInfo)) return false;
        UserInfo u = (UserInfo) o;
        return Objects.equals(userName, u.userName) && Objects.equals(appKey, u.appKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userName, appKey);
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + "@" + appKey + "}";
    }
}
