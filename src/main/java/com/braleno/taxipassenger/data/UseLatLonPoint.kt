/*
 * Carries a latitude and longitude with an optional place name, and can be built from doubles,
 * from strings or from a Parcel. As a Parcelable it can be passed between Android components.
 * Reading and writing the Parcel must keep the same field order.
 */
package com.braleno.taxipassenger.data

import android.os.Parcel
import android.os.Parcelable

import app.json.parseDouble

class UseLatLonPoint() : Parcelable {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var locationName: String? = ""

    constructor(
        latitude: Double,
        longitude: Double,
        locationName: String?
    ) : this() {
        this.latitude = latitude
        this.longitude = longitude
        this.locationName = locationName
    }

    constructor(
        latitude: String,
        longitude: String,
        locationName: String?
    ) : this() {
        this.latitude = latitude.parseDouble()
        this.longitude = longitude.parseDouble()
        this.locationName = locationName
    }

    constructor(parcel: Parcel) : this() {
        // Must read in the same order that writeToParcel writes: latitude, then longitude, then
        // name.
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        locationName = parcel.readString()
    }

    // Empty when there are no coordinates, or when the name is set but is an empty string.
    fun isEmpty(): Boolean {
        // For example, (0.0, 0.0) is empty whatever the name. (31.2, 121.5) with name "" is empty,
        // while the same point with a null name is not.
        if (latitude != 0.0 || longitude != 0.0) {
            val name = locationName
            if (name == null || name.isNotEmpty()) {
                return false
            }
        }
        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(locationName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR and uses it to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UseLatLonPoint> {
        override fun createFromParcel(parcel: Parcel): UseLatLonPoint {
            return UseLatLonPoint(parcel)
        }

        override fun newArray(size: Int): Array<UseLatLonPoint?> {
            return arrayOfNulls(size)
        }
    }
}
