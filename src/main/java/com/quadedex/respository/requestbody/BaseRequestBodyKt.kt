/*
 * Builds the shared metadata block attached to each request body. It gathers the channel, the user
 * id and avatar, the device brand, model and OS version, and the app version, plus two timestamps
 * taken at the moment it is called.
 */
@file:JvmName("BaseRequestBodyKt")

package com.quadedex.respository.requestbody

import app.base.BaseApplication
import app.user.session.channel.ChannelUtil
import app.storage.UserStore
import app.util.AppInfoUtil
import app.util.DateUtils
import app.util.DeviceUtils

/**
 * Created lazily on first read, so the store exists only once createCommonRequestBody first runs,
 * and it is reused after that.
 */
val userPreferences: UserStore by lazy {
    UserStore.create()
}

/**
 * geventTime is epoch milliseconds as text, while deviceTime formats currentTimeSeconds with a
 * fixed pattern, so the two are taken separately.
 */
fun createCommonRequestBody(): CommonRequestBody {
    // language, appType and placeId keep their default values
    return CommonRequestBody(
        channel = ChannelUtil.getChannel(),
        userId = userPreferences.getUserId(),
        avatar = userPreferences.getUserAvatarUrl(),
        deviceType = DeviceUtils.instance.getBrand(),
        deviceModel = DeviceUtils.instance.getModel(),
        deviceVersion = DeviceUtils.instance.getOsVersion(),
        geventTime = System.currentTimeMillis().toString(),
        deviceTime = DateUtils.instance.formatTimestamp(DateUtils.instance.currentTimeSeconds(), "yyyy-MM-dd HH:mm:ss"),
        versionCode = AppInfoUtil.instance.getVersionCode(BaseApplication.appContext).toString(),
        versionName = AppInfoUtil.instance.getVersionName(BaseApplication.appContext)
    )

}
