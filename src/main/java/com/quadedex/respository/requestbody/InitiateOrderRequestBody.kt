package com.quadedex.respository.requestbody

import app.base.BaseApplication
import app.user.session.UserSession
import app.util.DeviceUtils

/**
 * Phone and token are read from UserSession when the body is built, not when it is sent.
 */
class InitiateOrderRequestBody(
    //电话号码
    var contact_number: String? = UserSession.phone,
    //token
    var contact_person: String? = UserSession.token,
    //起点
    var start_point: OrderBodyLocationInfo? = null,
    var en_start_point: OrderBodyLocationInfo? = null,
    //终点
    var end_point: OrderBodyLocationInfo? = null,
    var en_end_point: OrderBodyLocationInfo? = null,
    var landmark: OrderBodyLocationInfo? = null,
    //终点备注
    var endmark: OrderBodyLocationInfo? = null,
    //默认不传or为null
    //附近描述
    var near_point: OrderBodyLocationInfo? = null,

    var service_type: Int = 1, //订单服务类型 默认1
    var vehicle_type_id: Int = 1, //车型ID 默认1
    //是否重新 下单 0:否 1:是
    var re_post_order: Int = 0,
    // 是否一键呼叫  0:否 1: 是
    var one_click_call: Int = 0 //0:否 1: 是
) {
    fun setNearPoint(near_point: OrderBodyLocationInfo?) {
        this.near_point = near_point
    }

    fun setRePostOrder(re_post_order: Int) {
        this.re_post_order = re_post_order
    }

    /**
     * True when DeviceUtils.isChinese reports the app context as Chinese.
     */
    fun isChinese(): Boolean =
        DeviceUtils.instance.isChinese(BaseApplication.appContext)

    /**
     * 起点
     */
    fun setStartLocation(data: OrderBodyLocationInfo, inDeviceLanguage: Boolean, one_click_call: Boolean) {
        // Set before the branch, so it applies whichever point gets filled.
        this.one_click_call = if (one_click_call) 1 else 0

        // If inDeviceLanguage is true, Chinese devices fill start_point and others fill
        // en_start_point; if it is false, this is swapped. Each call writes only one field.
        if (if (inDeviceLanguage) isChinese() else isChinese() != true) {
            // The copy drops angle, which falls back to its empty-string default.
            start_point = OrderBodyLocationInfo(
                data.address_name, data.address_detail,
                data.latitude, data.longitude
            )
        } else {
            en_start_point = OrderBodyLocationInfo(
                data.address_name, data.address_detail,
                data.latitude, data.longitude
            )
        }
    }

    /**
     * 终点
     */
    fun setEndLocation(data: OrderBodyLocationInfo, inDeviceLanguage: Boolean) {
        if (if (inDeviceLanguage) isChinese() else isChinese() != true) {
            end_point = OrderBodyLocationInfo(
                data.address_name, data.address_detail,
                data.latitude, data.longitude
            )
        } else {
            en_end_point = OrderBodyLocationInfo(
                data.address_name, data.address_detail,
                data.latitude, data.longitude
            )
        }
    }
}
