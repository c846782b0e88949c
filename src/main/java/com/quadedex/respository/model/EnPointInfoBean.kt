/*
 * Carries four nullable strings and makes them Parcelable by hand. writeToParcel writes them in
 * declaration order, and the nested Creator reads them back in that same order into the
 * constructor, so both sides must change together.
 */
package com.quadedex.respository.model

import android.os.Parcel
import android.os.Parcelable

data class EnPointInfoBean(
    var point_address: String?,
    var point_lat: String?,
    var point_lng: String?,
    var point_name: String?
) : Parcelable {
    companion object{
        /**
         * Exposes CREATOR as a static Java field, which Parcelable unmarshalling looks up by name.
         */
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(point_address)
        parcel.writeString(point_lat)
        parcel.writeString(point_lng)
        parcel.writeString(point_name)
    }

    class Creator : Parcelable.Creator<EnPointInfoBean>{
        override fun createFromParcel(parcel: Parcel): EnPointInfoBean {
            val bean = EnPointInfoBean(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            return bean
        }

        override fun newArray(size: Int): Array<EnPointInfoBean?> {
            return arrayOfNulls(size)
        }

    }


}
