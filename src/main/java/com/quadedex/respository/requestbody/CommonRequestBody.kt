package com.quadedex.respository.requestbody

/**
 * The "common" part of every request envelope (BaseRequestBody): who and what device sends it.
 * Filled by createCommonRequestBody(); language, appType and placeId keep these defaults.
 */
data class CommonRequestBody(
    val channel: String?,
    val userId: Long,
    val avatar: String,
    val deviceType: String?,
    val deviceModel: String?,
    val deviceVersion: String?,
    val geventTime: String,
    val deviceTime: String?,
    val versionCode: String,
    val versionName: String?,
    val language: String = "zh",
    val appType: Int = 1,
    val placeId: String = ""
)
