package com.quadedex.respository.model

import app.concurrent.isNotBlankText
import app.json.NumberParser

data class ProcessOrderStatusInfoBean(
    var cancel_times: Int = 0,
    var cost: String? = null,
    var virtual_mobile: VirtualMobile? = null,
    var status: OrderStatusData? = null,
    var current_point: UserCurrentPoint? = null,
    var order_charge: OrderChargeBean? = null,
    var order_address: OrderAddressBean? = null,
    var is_re_route: Int = 0,
    var driver_path: String? = null,
    var driver_duration: String? = null,
    var driver_latitude: String? = null,
    var driver_longitude: String? = null,
    var driver_angle: String? = null,
    var currentSegmentIndex: String? = null,
    var currentLinkIndex: String? = null,
    var currentPointIndex: String? = null,
) {
    /**
     * Compares exactly against the stored end point. With no order_address this returns false, so
     * a missing address never counts as changed.
     */
    fun isAddressChanged(lat: Double, lng: Double): Boolean {
        order_address?.let {
            // Unparsable coordinates count as 0.0
            return lat != NumberParser.parseDouble(it.end_point_lat, 0.0) || lng != NumberParser.parseDouble(it.end_point_lng, 0.0)
        }
        return false
    }

    /**
     * True only when a status key exists, isNotBlankText rejects it, and no current point is present.
     * A null status or key returns false.
     */
    fun hasStatusWithoutPoint(): Boolean {
        status?.key?.let {
            return !it.isNotBlankText() && current_point == null
        }
        return false
    }
}
