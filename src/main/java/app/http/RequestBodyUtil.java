/*
 * Builds the request envelope that ApiClient sends: the caller's map goes under "data", and a
 * fresh map of device, app, user and channel fields goes under "common".
 */
package app.http;

import android.os.Build;

import app.base.BaseApplication;
import app.storage.UserStore;
import app.user.session.channel.ChannelUtil;
import app.util.AppInfoUtil;
import app.util.DateUtils;
import app.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestBodyUtil {

    public static Map<String, Object> wrapParams(final Map<String, Object> params) {
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("device_type", 1);
        commonParams.put("business_type", 1);
        DateUtils dateUtils = DateUtils.INSTANCE;
        dateUtils.formatTimestamp(dateUtils.currentTimeSeconds(), "yyyy-MM-dd HH:mm:ss");
        // Milliseconds since the epoch as a string, read at call time so each request carries its
        // own value.
        commonParams.put("request_time", String.valueOf(System.currentTimeMillis()));
        commonParams.put("phone_manu_facturer", DeviceUtils.INSTANCE.getBrand());
        commonParams.put("phone", new UserStore().getUserPhone());
        commonParams.put("phone_version", android.os.Build.VERSION.RELEASE);
        commonParams.put("version_name", AppInfoUtil.INSTANCE.getVersionName(BaseApplication.getAppContext()));
        commonParams.put("version_code", AppInfoUtil.INSTANCE.getVersionCode(BaseApplication.getAppContext()));
        // The channel id is a fixed literal, while the channel name is read from ChannelUtil.
        commonParams.put("channel_id", "1002");
        commonParams.put("channel_name", ChannelUtil.INSTANCE.getChannel());
        commonParams.put("phone_manu_facturer", DeviceUtils.INSTANCE.getBrand());
        commonParams.put("phone_model", DeviceUtils.INSTANCE.getModel());
        // 包装参数
        Map<String, Object> newParams = new HashMap<>();
        // The caller's map is stored by reference, not copied; a null params still yields a "data"
        // key mapped to null, since HashMap accepts null values.
        newParams.put("data", params);
        newParams.put("common", commonParams);
        return newParams;
    }
}
