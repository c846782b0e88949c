/*
 * Holds one position fix as a mutable value with coordinates, administrative area fields and
 * address text, built from an AMap location result by the companion factory. getDisplayAddress
 * picks one text to show and returns an empty string when no field qualifies.
 */
package com.braleno.taxipassenger.data

import com.amap.api.location.AMapLocation
import app.concurrent.isNotBlankText as hasText

data class CurrentLocation(
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var adCode: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var address: String? = null,
    var addressName: String? = null,
    var cityCode: String? = null,
    var bearing: String? = null
) {

    // Prefers the AOI name, then the address, then the city.
    fun getDisplayAddress(): String {
        return when {
            addressName.hasText() -> addressName!!
            address.hasText() -> address!!
            city.hasText() -> city!!
            else -> ""
        }
    }

    companion object {
        /**
         * Copies fields one to one, except that the AOI name goes into addressName and the numeric
         * bearing is kept as text, so a bearing of 90.5 becomes "90.5".
         */
        fun fromAMapLocation(aMapLocation: AMapLocation): CurrentLocation {
            return CurrentLocation(
                adCode = aMapLocation.adCode,
                latitude = aMapLocation.latitude,
                longitude = aMapLocation.longitude,
                city = aMapLocation.city,
                province = aMapLocation.province,
                district = aMapLocation.district,
                address = aMapLocation.address,
                cityCode = aMapLocation.cityCode,
                addressName = aMapLocation.aoiName,
                bearing = "${aMapLocation.bearing}"
            )
        }
    }
}
