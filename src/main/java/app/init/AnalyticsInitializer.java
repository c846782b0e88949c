/*
 * Starts the analytics SDK for a phone device with the channel from ChannelUtil. It then turns on
 * automatic page collection and turns SDK logging off.
 */
package app.init;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.user.session.channel.ChannelUtil;

public final class AnalyticsInitializer {

    public static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

    public final void init(Context context) {
        UMConfigure.init(
                context,
                "YOUR_UMENG_APP_KEY",
                ChannelUtil.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                null
        );
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
    }
}
