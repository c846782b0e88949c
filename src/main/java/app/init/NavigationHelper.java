/*
 * Small UI helpers. One opens a target chosen by a type string; the others format a distance in
 * metres and a duration in seconds as Chinese text.
 */
package app.init;

import android.content.Context;

import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 页面跳转策略
 */
public final class NavigationHelper {

    public static final NavigationHelper INSTANCE = new NavigationHelper();

    /**
     * A null or unknown type does nothing. "custom" and "h5" open url in the web view; "original"
     * goes to a fixed ARouter path and ignores url.
     */
    public final void openByType(Context context, String type, String url) {
        if (type == null) {
            return;
        }

        switch (type) {
            case "custom":
            case "h5":
                WebViewActivity.Launcher.start(context, url);
                break;
            case "original":
                ARouter.getInstance().build("/test/activity").navigation();
                break;
            case "no":
            default:
                break;
        }
    }

    /**
     * Values under 1000 print as metres. From 1000 to 9999 the value is cut down to tens, so 1234
     * gives 1.23公里. Up to 99999 it is cut to hundreds, so 23456 gives 23.4公里. Larger values use
     * whole kilometres, so 123456 gives 123公里.
     */
    public final String formatDistance(int dist) {
        if (dist == 0) {
            return "0米";
        }

        if (dist < 100) {
            return String.valueOf(dist) + "米";
        }

        if (100 <= dist && 999 >= dist) {
            return String.valueOf(dist) + "米";
        }

        if (1000 <= dist && 10000 > dist) {
            double rounded = (dist / 10) * 10;
            return String.valueOf(rounded / 1000.0d) + "公里";
        }

        if (10000 <= dist && 100000 > dist) {
            double rounded = (dist / 100) * 100;
            return String.valueOf(rounded / 1000.0d) + "公里";
        }

        return String.valueOf(dist / 1000) + "公里";
    }

    /**
     * Above one hour the minutes are at least 1, so 7200 gives 2小时1分钟. Exactly 3600 falls to the
     * minute branch as 60分钟, and anything under 60 prints as seconds.
     */
    public final String formatDuration(long seconds) {
        if (seconds > 3600) {
            long hours = seconds / 3600;
            long mins = (seconds % 3600) / 60;

            if (mins <= 0) {
                mins = 1;
            }

            return String.valueOf(hours) + "小时" + mins + "分钟";
        }

        if (seconds >= 60) {
            long mins = seconds / 60;
            if (mins <= 0) {
                mins = 1;
            }

            return String.valueOf(mins) + "分钟";
        }

        return String.valueOf(seconds) + "秒";
    }
}
