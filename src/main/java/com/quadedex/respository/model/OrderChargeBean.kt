/*
 * Carries one charge record of an order, with its money amounts kept as strings, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the sixteen fields in
 * declaration order, and CREATOR reads them back in that same order into the constructor, so both
 * lists must change together.
 */
package com.quadedex.respository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 收费信息
 */

data class OrderChargeBean(
        val amount: String?, //总额
        val coupon_amount: String?, //优惠券金额
        val pay_amount: String?, //支付金额
        val create_time: String?, //创建时间
        val id: Int, //记录ID
        val order_id: String, //订单号
        val passenger_award_fee: String?, //乘客奖励费用
        val pay_channel: Int, //支付方式
        var pay_type: Int,//支付类型
        val phone_call_fee: String?, //通话费用
        val platform_award_fee: String?,//平台奖励费用
        val remark: String?, //备注
        val service_no: String?,//服务单号
        val timestamp: Long, //时间戳
        val total_price: String?, //总价
        val update_time: String? //更新时间
) : Parcelable {
        /**
         * Returns 0 because no field is a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * The type of each write must match the read at the same position in createFromParcel; a
         * mismatch shifts every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(amount)
                parcel.writeString(coupon_amount)
                parcel.writeString(pay_amount)
                parcel.writeString(create_time)
                parcel.writeInt(id)
                parcel.writeString(order_id)
                parcel.writeString(passenger_award_fee)
                parcel.writeInt(pay_channel)
                parcel.writeInt(pay_type)
                parcel.writeString(phone_call_fee)
                parcel.writeString(platform_award_fee)
                parcel.writeString(remark)
                parcel.writeString(service_no)
                parcel.writeLong(timestamp)
                parcel.writeString(total_price)
                parcel.writeString(update_time)
        }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OrderChargeBean> {
            // order_id is non-null in the constructor, so its readString() result is asserted with
            // !!, and a null there throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): OrderChargeBean = parcel.run { OrderChargeBean(readString(),  readString(), readString(),  readString(),
                    readInt(),  readString()!!, readString(),  readInt(),  readInt(), readString(),  readString(), readString(),  readString(), readLong(),  readString(), readString()) }
            override fun newArray(size: Int): Array<OrderChargeBean?> = arrayOfNulls(size)
        }
    }

}
