/*
 * Holds one app update's version code and name, url, description, interval in hours, and flag and
 * type values.
 */
package com.quadedex.respository.model

data class AppUpdateInfoBean(
        var create_time: String?,
        var description: String?,
        var flag: Int,
        var type: Int,
        var url: String?,
        var version_code: Int,
        var version_name: String?,
        var intervalHour: Int //间隔时间
)
