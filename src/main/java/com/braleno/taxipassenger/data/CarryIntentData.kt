/*
 * Carries either an order id, or start and end points with a nearby-taxi count, between Android
 * components as a Parcelable. Each factory fills one of these two shapes and leaves the other
 * fields at their defaults. CREATOR rebuilds an instance through the Parcel constructor, so that
 * constructor and writeToParcel must keep the same field order.
 */
package com.braleno.taxipassenger.data

import android.os.Parcel
import android.os.Parcelable

data class CarryIntentData(
    var orderId: String? = null,
    var startPointInfo: UseLatLonPoint? = null,
    var endPointInfo: UseLatLonPoint? = null,
    var nearTaxiCount: Int = 0,
    var orderType: String = ""
) : Parcelable {

    /**
     * Reads must follow the write order in writeToParcel: orderId, start point, end point, count,
     * order type.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readParcelable<UseLatLonPoint>(UseLatLonPoint::class.java.classLoader),
        source.readParcelable<UseLatLonPoint>(UseLatLonPoint::class.java.classLoader),
        source.readInt(),
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(orderId)
        // Points are written with flag 0 and read back with UseLatLonPoint's class loader, and
        // either point may be null.
        writeParcelable(startPointInfo, 0)
        writeParcelable(endPointInfo, 0)
        writeInt(nearTaxiCount)
        writeString(orderType)
    }

    companion object {

        fun fromPoints(
            startPointInfo: UseLatLonPoint?,
            endPointInfo: UseLatLonPoint?,
            nearTaxiCount: Int
        ) = CarryIntentData(startPointInfo = startPointInfo, endPointInfo = endPointInfo, nearTaxiCount = nearTaxiCount)

        fun fromOrderId(orderId: String?) = CarryIntentData(orderId = orderId)

        @JvmField
        val CREATOR: Parcelable.Creator<CarryIntentData> = object : Parcelable.Creator<CarryIntentData> {
            override fun createFromParcel(source: Parcel): CarryIntentData = CarryIntentData(source)
            override fun newArray(size: Int): Array<CarryIntentData?> = arrayOfNulls(size)
        }
    }
}
