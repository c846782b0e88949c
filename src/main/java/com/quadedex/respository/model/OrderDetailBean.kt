/*
 * Holds one order's details as nullable strings and exposes most of them through getter methods,
 * while some fields stay private. Start and end point names are chosen by device language through
 * isChinese, which reads the app-wide context on every call, and fall back to the other language
 * when the chosen name is blank. Elapsed time comes from create_time and now_time, which are
 * parsed as millisecond counts. local_pay_type is the only mutable field and changes only through
 * setLocalPayType.
 */
package com.quadedex.respository.model

import app.base.BaseApplication
import app.concurrent.isNotBlankText
import app.util.DeviceUtils

/**
 * As a data class, its generated equals and hashCode include local_pay_type, so calling
 * setLocalPayType changes how two otherwise equal beans compare.
 */
data class OrderDetailBean(
        val amount: String?,
        val car_no: String?,
        private val coupon_amount: String?,
        private val create_time: String?,
        val driver_last_name: String?,
        val driver_mobile: String?,
        val driver_name: String?,
        val end_point_address: String?,
        val end_point_lat: String?,
        val end_point_lng: String?,
        private val end_point_name: String?,
        val english_end_point_address: String?,
        private val english_end_point_name: String?,
        val english_start_point_address: String?,
        private val english_start_point_name: String?,
        val have_evaluate: Boolean,
        val name: String?,
        val now_time: String?,
        private val order_id: String?,
        val passenger_communication_id: String?,
        val passenger_side_app_key: String?,
        val driver_communication_id: String?,
        val driver_side_app_key: String?,
        private val pay_amount: String?,
        val service_no: String?,
        val start_point_address: String?,
        val start_point_lat: String?,
        val start_point_lng: String?,
        private val start_point_name: String?,
        val virtual_mobile: String?,
        private val virtual_mobile_expire: String?,
        val status: String?,
        private val is_complain: Int,
        val channel_display: String?,
        private var local_pay_type: String?
) {
    fun setLocalPayType(payType: String?) {
        this.local_pay_type = payType
    }

    fun getCarNo(): String? {
        return car_no
    }

    fun getCouponAmount(): String? {
        return coupon_amount
    }

    fun getCreateTime(): String? {
        return create_time
    }

    fun getDriverCommunicationId(): String? {
        return driver_communication_id
    }

    fun getDriverLastName(): String? {
        return driver_last_name
    }

    fun getDriverSideAppKey(): String? {
        return driver_side_app_key
    }

    fun getEndPointName(): String? {
        // Example: under a Chinese locale with a blank end_point_name, english_end_point_name is
        // returned, even if it is blank or null too.
        val endPoint = if (isChinese) end_point_name else english_end_point_name
        return if (!isNotBlankText(endPoint))
            if (isChinese) english_end_point_name else end_point_name
        else
            endPoint
    }

    fun getEndPointLat(): String? {
        return end_point_lat
    }

    fun getEndPointLng(): String? {
        return end_point_lng
    }

    fun getHaveEvaluate(): Boolean {
        return have_evaluate
    }

    /**
     * Only exactly 1 counts as a complaint; 0, 2 or any other value gives false.
     */
    fun isComplain(): Boolean {
        return is_complain == 1
    }

    fun getOrderId(): String? {
        return order_id
    }

    fun getPayAmount(): String? {
        return pay_amount
    }

    fun getServiceNo(): String? {
        return service_no
    }

    fun getStartPointName(): String? {
        val startPoint = if (isChinese) start_point_name else english_start_point_name
        return if (!isNotBlankText(startPoint))
            if (isChinese) english_start_point_name else start_point_name
        else
            startPoint
    }

    fun getStartPointLat(): String? {
        return start_point_lat
    }

    fun getStartPointLng(): String? {
        return start_point_lng
    }

    /**
     * 语言环境是否是中文
     */
    val isChinese: Boolean
        get() = DeviceUtils.instance.isChinese(BaseApplication.appContext)

    /**
     * Each time is cut to whole seconds before subtracting, so create_time "1000900" and now_time
     * "1065500" give 1065 - 1000 = 65. A null time counts as 0, a non-numeric string throws and
     * gives 0, and the result is negative when now_time is earlier.
     */
    fun getElapsedSeconds(): Long {
        return try {
            val createTimeLong = create_time?.toLong() ?: 0
            val nowTimeLong = now_time?.toLong() ?: 0
            val creatSeconds = createTimeLong / 1000
            val nowSeconds = nowTimeLong / 1000
            nowSeconds - creatSeconds
        } catch (e: Exception) {
            0L
        }
    }
}
