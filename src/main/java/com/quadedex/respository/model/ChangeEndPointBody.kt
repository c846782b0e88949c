package com.quadedex.respository.model

import app.base.BaseApplication
import app.util.DeviceUtils

class ChangeEndPointBody(
        private var end_point_name: String? = null,
        private var end_point_address: String? = null,
        private var end_point_lat: String? = null,
        private var end_point_lng: String? = null
) {
    private var enEndPointName = EnEndPoint()
    var order_id: String? = null
        get() = field
        set(value) {
            field = value
        }


    /**
     * Reads end_point_name when isChinese is true, otherwise enEndPointName.name; a missing
     * name gives "" rather than null.
     */
    val displayEndPointName: String
        get() {
            // 展示 终点名称
            return if (isChinese) {
                end_point_name ?: ""
            } else {
                enEndPointName.name ?: ""
            }

        }

    /**
     * True exactly when DeviceUtils.isChinese reports true for the application context.
     */
    private val isChinese: Boolean
        get() = DeviceUtils.instance.isChinese(BaseApplication.appContext)

    fun getEndPointLat(): String? {
        return end_point_lat
    }

    fun getEndPointLng(): String? {
        return end_point_lng
    }

    /**
     *
     *
     * @param inDeviceLanguage the address was looked up in the device's language
     */
    fun setEndPoint(inDeviceLanguage: Boolean,
                    name: String?,
                    address: String?,
                    lat: String?,
                    lng: String?) {
        // The target depends on both inputs: the device's language with isChinese true, or the
        // other language with it false, fills the end_point_* fields. The other two cases fill
        // enEndPointName.
        if (inDeviceLanguage) {
            if (isChinese) {
                end_point_name = name
                end_point_address = address
                end_point_lat = lat
                end_point_lng = lng
            } else {
                enEndPointName.name = name
                enEndPointName.address = address
                enEndPointName.lat = lat
                enEndPointName.lng = lng
            }
        } else {
            if (!isChinese) {
                end_point_name = name
                end_point_address = address
                end_point_lat = lat
                end_point_lng = lng
            } else {
                enEndPointName.name = name
                enEndPointName.address = address
                enEndPointName.lat = lat
                enEndPointName.lng = lng
            }

        }

    }

}
