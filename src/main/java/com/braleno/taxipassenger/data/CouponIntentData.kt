/*
 * Passes coupon-screen options through an Intent as a Parcelable: whether a coupon may be
 * selected, a type code, an order id, a coupon code and a title. The companion factories build the
 * two preset shapes, and CREATOR restores an instance through the Parcel constructor.
 */
package com.braleno.taxipassenger.data

import android.os.Parcel
import android.os.Parcelable

data class CouponIntentData(
    val canSelect: Boolean = false,
    val couponType: Int = -1,
    val orderId: String? = null,
    val couponCode: String? = null,
    val title: String? = null
) : Parcelable {

    // The names the coupon screens read these fields by.
    val isCanSelect get() = canSelect
    val selectable get() = canSelect
    val selectedCouponId get() = couponCode

    /**
     * canSelect travels as an int, so a 1 reads back as true and any other value as false. The
     * read order must match writeToParcel.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (canSelect) 1 else 0))
        writeInt(couponType)
        writeString(orderId)
        writeString(couponCode)
        writeString(title)
    }

    companion object {
        /**
         * Builds a selectable instance with type 1, an empty order id and a null coupon code;
         * createWithCode builds type 2 with the given order and code. Both leave title null.
         */
        fun createDefault() = CouponIntentData(true, 1, "")

        fun createWithCode(orderId: String?, couponCode: String?) =
            CouponIntentData(true, 2, orderId, couponCode)

        @JvmField
        val CREATOR: Parcelable.Creator<CouponIntentData> = object : Parcelable.Creator<CouponIntentData> {
            override fun createFromParcel(source: Parcel): CouponIntentData = CouponIntentData(source)
            override fun newArray(size: Int): Array<CouponIntentData?> = arrayOfNulls(size)
        }
    }
}
