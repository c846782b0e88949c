/*
 * Location record: address name and detail plus latitude and longitude held as strings.
 */
package com.quadedex.respository.requestbody

data class OrderBodyLocationInfo(
    var address_name: String?, //地址描述
    var address_detail: String? = null, //详细地址
    var latitude: String?, //纬度
    var longitude: String?, //经度
    var angle: String? = "" //司机车辆到达指定点的夹角，与正北方向角度（0~360）
)
