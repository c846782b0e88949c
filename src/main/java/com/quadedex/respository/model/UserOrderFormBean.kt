/*
 * Holds one order parsed from JSON by Gson and adds computed views: origin and destination choose
 * between the plain and en-prefixed points, and completion becomes a Boolean.
 */
package com.quadedex.respository.model

import app.base.BaseApplication
import app.util.DeviceUtils
import com.google.gson.annotations.SerializedName

data class UserOrderFormBean(
    @SerializedName("en_end_point")
    var enEndPoint: OrderLocationInfo?,
    @SerializedName("en_start_point")
    var enStartPoint: OrderLocationInfo?,
    @SerializedName("end_point")
    var endPoint: OrderLocationInfo?,
    @SerializedName("start_point")
    var startPoint: OrderLocationInfo?,
    @SerializedName("is_order_completed")
    var isOrderCompleted: Int,
    @SerializedName("order_current_status")
    var orderCurrentStatus: OrderCurrentStatus?,
    @SerializedName("order_no")
    var orderNo: String?,
    var payType: Int,
    @SerializedName("one_click_call")
    var oneClickCall: Int
) {
    /**
     * Checked on every read: startPoint when isChinese is true for the app context, else
     * enStartPoint, and either may be null.
     */
    val originPoint: OrderLocationInfo?
        get() = if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) startPoint else enStartPoint

    val destinationPoint: OrderLocationInfo?
        get() = if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) endPoint else enEndPoint

    /**
     * Only the value 1 counts, so 0, 2 or any other value gives false.
     */
    val orderCompleted: Boolean
        get() = isOrderCompleted == 1
}
