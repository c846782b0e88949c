/*
 * Status record of an order that Android can pass as a Parcelable. CREATOR rebuilds it by reading
 * values back in the same sequence that writeToParcel writes them.
 */
package com.quadedex.respository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Written to a Parcel property by property, in constructor order. status is the only var.
 */
data class OrderStatus(
        val cancel_reason: String?,
        private val channel: Int,
        val create_time: String?,
        val id: Int,
        val is_already_take_order_by_driver: Int,
        val order_id: String,
        val pay_type: Int,
        val remark: String?,
        var status: String?,
        val timestamp: Long,
        val update_time: String?
) : Parcelable {
    /**
     * The write types and order must match the read calls in createFromParcel exactly. Adding or
     * reordering a field means editing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cancel_reason); parcel.writeInt(channel); parcel.writeString(create_time)
        parcel.writeInt(id); parcel.writeInt(is_already_take_order_by_driver); parcel.writeString(order_id)
        parcel.writeInt(pay_type); parcel.writeString(remark); parcel.writeString(status)
        parcel.writeLong(timestamp); parcel.writeString(update_time)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OrderStatus> {
            override fun createFromParcel(parcel: Parcel): OrderStatus = parcel.run {
                // order_id is read with !!, so a parcel holding a null string at that position
                // throws NullPointerException.
                OrderStatus(readString(), readInt(), readString(), readInt(), readInt(), readString()!!,
                        readInt(), readString(), readString(), readLong(), readString())
            }
            // Returns an array filled with nulls for the platform to fill in.
            override fun newArray(size: Int): Array<OrderStatus?> = arrayOfNulls(size)
        }
    }
}
