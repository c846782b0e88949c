/*
 * Holds one trip order record and rebuilds it from an Android Parcel. It picks the text to show
 * for the start and end points: a point's name comes first, then its address, and the device
 * language comes first, then the other language. writeToParcel and CREATOR must process the fields
 * in exactly the same sequence, with a 0/1 presence flag before each nullable nested bean. equals,
 * hashCode and toString cover every constructor field. order_status can be replaced through
 * setOrderStatus, and timestamp and is_complain are public vars.
 */
package com.quadedex.respository.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseApplication
import app.concurrent.isNotBlankText
import app.util.DeviceUtils

/**
 * CREATOR passes its arguments by position, so the order of these parameters is fixed by the read
 * order there. A new field must be added in the same position to writeToParcel, CREATOR, equals,
 * hashCode and toString.
 */
class MyTripBeanItem(
    val area_code: String?,
    val channel: Int,
    private val channel_display: String?,
    val create_date: String?,
    val create_time: String?,

    val enEndPointName: EnPointInfoBean?,
    val enStartPointName: EnPointInfoBean?,
    val end_point_address: String?,
    val end_point_lat: String?,
    val end_point_lng: String?,
    val end_point_name: String?,
    val english_end_point_address: String?,//英文地址
    val english_end_point_name: String?,//英文地址
    val english_start_point_address: String?,//英文地址
    val english_start_point_name: String?,//英文地址
    val have_evaluate: Boolean,
    val id: Int,
    val is_progress: Boolean,
    val mobile: String?,
    private var order_charge: OrderChargeBean?,
    private val order_id: String,
    private var order_status: OrderStatus?,
    val passenger_communication_id: String?,

    val passenger_side_app_key: String?,
    val remark: String?,
    val service_type: Int,
    val sign: String?,
    val start_point_address: String?,//中文地址
    val start_point_lat: String?,
    val start_point_lng: String?,
    val start_point_name: String?,//中文地址
    val third_order_id: String?,
    var timestamp: Long,
    val update_time: String?,

    val use_vip: String?,
    val vehicle_type_id: String?,
    val virtual_mobile: String?,
    val virtual_mobile_expire: String?,
    var is_complain:Int
) : Parcelable {
    /**
     * Returning 0 declares that the parcel output holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives read-only access to the private channel_display value.
     */
    val channelDisplay get() = channel_display
    /**
     * Returns end_point_name when isNotBlankText accepts it, otherwise end_point_address without
     * checking it, so the result can still be null or blank. For example, a name of "" with an
     * address of "Gate 3" gives "Gate 3".
     */
    fun getEndPointText(): String? {
        return if (isNotBlankText(end_point_name)) {
            end_point_name
        } else end_point_address
    }

    /**
     * Uses the same name-then-address rule as getEndPointText, applied to the Chinese start
     * fields.
     */
    fun getStartPointText(): String? {
        return if (isNotBlankText(start_point_name)) {
            start_point_name
        } else start_point_address
    }

    /**
     * Applies the name-then-address rule to the English end fields, which the localized getters
     * use as the non-Chinese side.
     */
    fun getEnglishEndPointText(): String? {
        return if (isNotBlankText(english_end_point_name)) {
            english_end_point_name
        } else english_end_point_address
    }

    /**
     * Applies the name-then-address rule to the English start fields.
     */
    fun getEnglishStartPointText(): String? {
        return if (isNotBlankText(english_start_point_name)) {
            english_start_point_name
        } else english_start_point_address
    }

    // 优先使用当前语言的地址，否则使用另一种语言的地址
    val localizedEndPoint: String? get() {
        // Takes the first choice from the device language: on a Chinese device the Chinese
        // name/address pair, otherwise the English pair.
        var address = if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) {
            getEndPointText()
        } else {
            getEnglishEndPointText()
        }
        // If the first choice is blank, it takes the other language's pair. For example, on a
        // non-Chinese device with both English fields null and end_point_name "A", the result is
        // "A". The result is blank only when all four end fields are blank.
        if (!isNotBlankText(address)) {
            address = if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) {
                getEnglishEndPointText()
            } else {
                getEndPointText()
            }
        }
        return address
    }

    /**
     * Only the value 1 counts as complained; 0, 2 or any other number gives false.
     */
    val isComplain: Boolean get() {
        return is_complain == 1
    }
    val orderCharge get() = order_charge
    val orderId get() = order_id
    val orderStatus get() = order_status
    /**
     * Replaces the status in place. equals and hashCode both read order_status, so changing it
     * alters the item's equality and hash value while the object is alive.
     */
    fun setOrderStatus(orderStatus: OrderStatus?) {
        order_status = orderStatus
    }

    // 优先使用当前语言的地址，否则使用另一种语言的地址
    val localizedStartPoint:String? get(){
        // Follows the same two-step language fallback as localizedEndPoint, using the start point
        // fields.
        var address = if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) {
            getStartPointText()
        } else {
            getEnglishStartPointText()
        }
        if (!isNotBlankText(address)) {
            address = if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) {
                getEnglishStartPointText()
            } else {
                getStartPointText()
            }
        }
        return address
    }

    val isProgress: Boolean get() {
        return is_progress
    }

    /**
     * Writes the fields in constructor order. Strings go through writeString, which also accepts
     * null, and booleans become the ints 1 or 0. Each nullable nested bean is preceded by a
     * presence flag and then written inline through its own writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area_code)
        parcel.writeInt(channel)
        parcel.writeString(channel_display)
        parcel.writeString(create_date)
        parcel.writeString(create_time)
        // The flag of 0 or 1 tells CREATOR whether nested bean data follows. Without it the reader
        // could not tell a null bean from the next field.
        if (enEndPointName == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            enEndPointName.writeToParcel(parcel, 0)
        }
        if (enStartPointName == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            enStartPointName.writeToParcel(parcel, 0)
        }
        parcel.writeString(end_point_address)
        parcel.writeString(end_point_lat)
        parcel.writeString(end_point_lng)
        parcel.writeString(end_point_name)
        parcel.writeString(english_end_point_address)
        parcel.writeString(english_end_point_name)
        parcel.writeString(english_start_point_address)
        parcel.writeString(english_start_point_name)
        parcel.writeInt(if (have_evaluate) 1 else 0)
        parcel.writeInt(id)
        parcel.writeInt(if (is_progress) 1 else 0)
        parcel.writeString(mobile)
        // order_charge is a var, so Kotlin cannot smart-cast it after the null check. The !! on
        // the next branch relies on that check having just seen a non-null value.
        if (order_charge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            order_charge!!.writeToParcel(parcel, 0)
        }
        // order_id is declared non-null, so a non-null string is written here; CREATOR reads it
        // back with !!.
        parcel.writeString(order_id)
        // Uses the same presence-flag scheme as order_charge, which createFromParcel mirrors when
        // it reads order_status.
        if (order_status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            order_status!!.writeToParcel(parcel, 0)
        }
        parcel.writeString(passenger_communication_id)
        parcel.writeString(passenger_side_app_key)
        parcel.writeString(remark)
        parcel.writeInt(service_type)
        parcel.writeString(sign)
        parcel.writeString(start_point_address)
        parcel.writeString(start_point_lat)
        parcel.writeString(start_point_lng)
        parcel.writeString(start_point_name)
        parcel.writeString(third_order_id)
        // timestamp is the only Long field, so it is written with writeLong and must be read back
        // with readLong at the matching position.
        parcel.writeLong(timestamp)
        parcel.writeString(update_time)
        parcel.writeString(use_vip)
        parcel.writeString(vehicle_type_id)
        parcel.writeString(virtual_mobile)
        parcel.writeString(virtual_mobile_expire)
        // is_complain is written last, so CREATOR must read it as its final argument.
        parcel.writeInt(is_complain)
    }

    /**
     * Compares every constructor field, including the mutable order_status, timestamp and
     * is_complain, and compares nested beans through their own equals. Two items with the same id
     * but a different status are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyTripBeanItem) return false

        if (area_code != other.area_code) return false
        if (channel != other.channel) return false
        if (channel_display != other.channel_display) return false
        if (create_date != other.create_date) return false
        if (create_time != other.create_time) return false
        if (enEndPointName != other.enEndPointName) return false
        if (enStartPointName != other.enStartPointName) return false
        if (end_point_address != other.end_point_address) return false
        if (end_point_lat != other.end_point_lat) return false
        if (end_point_lng != other.end_point_lng) return false
        if (end_point_name != other.end_point_name) return false
        if (english_end_point_address != other.english_end_point_address) return false
        if (english_end_point_name != other.english_end_point_name) return false
        if (english_start_point_address != other.english_start_point_address) return false
        if (english_start_point_name != other.english_start_point_name) return false
        if (have_evaluate != other.have_evaluate) return false
        if (id != other.id) return false
        if (is_progress != other.is_progress) return false
        if (mobile != other.mobile) return false
        if (order_charge != other.order_charge) return false
        if (order_id != other.order_id) return false
        if (order_status != other.order_status) return false
        if (passenger_communication_id != other.passenger_communication_id) return false
        if (passenger_side_app_key != other.passenger_side_app_key) return false
        if (remark != other.remark) return false
        if (service_type != other.service_type) return false
        if (sign != other.sign) return false
        if (start_point_address != other.start_point_address) return false
        if (start_point_lat != other.start_point_lat) return false
        if (start_point_lng != other.start_point_lng) return false
        if (start_point_name != other.start_point_name) return false
        if (third_order_id != other.third_order_id) return false
        if (timestamp != other.timestamp) return false
        if (update_time != other.update_time) return false
        if (use_vip != other.use_vip) return false
        if (vehicle_type_id != other.vehicle_type_id) return false
        if (virtual_mobile != other.virtual_mobile) return false
        if (virtual_mobile_expire != other.virtual_mobile_expire) return false
        if (is_complain != other.is_complain) return false
        return true
    }

    /**
     * Folds the same fields as equals, in the same order, using the usual 31-multiplier scheme. A
     * null contributes 0, a boolean contributes 1 or 0, and an Int is added directly. For example,
     * with area_code null, channel 5 and channel_display null, result goes 0, then 31*0+5=5, then
     * 31*5+0=155.
     */
    override fun hashCode(): Int {
        var result = area_code?.hashCode() ?: 0
        result = 31 * result + channel
        result = 31 * result + (channel_display?.hashCode() ?: 0)
        result = 31 * result + (create_date?.hashCode() ?: 0)
        result = 31 * result + (create_time?.hashCode() ?: 0)
        result = 31 * result + (enEndPointName?.hashCode() ?: 0)
        result = 31 * result + (enStartPointName?.hashCode() ?: 0)
        result = 31 * result + (end_point_address?.hashCode() ?: 0)
        result = 31 * result + (end_point_lat?.hashCode() ?: 0)
        result = 31 * result + (end_point_lng?.hashCode() ?: 0)
        result = 31 * result + (end_point_name?.hashCode() ?: 0)
        result = 31 * result + (english_end_point_address?.hashCode() ?: 0)
        result = 31 * result + (english_end_point_name?.hashCode() ?: 0)
        result = 31 * result + (english_start_point_address?.hashCode() ?: 0)
        result = 31 * result + (english_start_point_name?.hashCode() ?: 0)
        result = 31 * result + (if (have_evaluate) 1 else 0)
        result = 31 * result + id
        result = 31 * result + (if (is_progress) 1 else 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (order_charge?.hashCode() ?: 0)
        result = 31 * result + order_id.hashCode()
        result = 31 * result + (order_status?.hashCode() ?: 0)
        result = 31 * result + (passenger_communication_id?.hashCode() ?: 0)
        result = 31 * result + (passenger_side_app_key?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + service_type
        result = 31 * result + (sign?.hashCode() ?: 0)
        result = 31 * result + (start_point_address?.hashCode() ?: 0)
        result = 31 * result + (start_point_lat?.hashCode() ?: 0)
        result = 31 * result + (start_point_lng?.hashCode() ?: 0)
        result = 31 * result + (start_point_name?.hashCode() ?: 0)
        result = 31 * result + (third_order_id?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (update_time?.hashCode() ?: 0)
        result = 31 * result + (use_vip?.hashCode() ?: 0)
        result = 31 * result + (vehicle_type_id?.hashCode() ?: 0)
        result = 31 * result + (virtual_mobile?.hashCode() ?: 0)
        result = 31 * result + (virtual_mobile_expire?.hashCode() ?: 0)
        result = 31 * result + is_complain
        return result
    }

    /**
     * Prints every field by its property name, including mobile, virtual_mobile and sign, so any
     * log that uses this string carries those values.
     */
    override fun toString(): String {
        return "MyTripBeanItem(area_code=$area_code, channel=$channel, channel_display=$channel_display, create_date=$create_date, create_time=$create_time, enEndPointName=$enEndPointName, enStartPointName=$enStartPointName, end_point_address=$end_point_address, end_point_lat=$end_point_lat, end_point_lng=$end_point_lng, end_point_name=$end_point_name, english_end_point_address=$english_end_point_address, english_end_point_name=$english_end_point_name, english_start_point_address=$english_start_point_address, english_start_point_name=$english_start_point_name, have_evaluate=$have_evaluate, id=$id, is_progress=$is_progress, mobile=$mobile, order_charge=$order_charge, order_id=$order_id, order_status=$order_status, passenger_communication_id=$passenger_communication_id, passenger_side_app_key=$passenger_side_app_key, remark=$remark, service_type=$service_type, sign=$sign, start_point_address=$start_point_address, start_point_lat=$start_point_lat, start_point_lng=$start_point_lng, start_point_name=$start_point_name, third_order_id=$third_order_id, timestamp=$timestamp, update_time=$update_time, use_vip=$use_vip, vehicle_type_id=$vehicle_type_id, virtual_mobile=$virtual_mobile, virtual_mobile_expire=$virtual_mobile_expire, is_complain=$is_complain)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyTripBeanItem> {
            // Each read call moves the parcel's position forward, so the arguments must appear in
            // exactly the order writeToParcel wrote them. A mismatch shifts every later field.
            override fun createFromParcel(parcel: Parcel): MyTripBeanItem {
                return MyTripBeanItem(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        // A flag of 0 means the bean was written as null, so no bean data follows
                        // and the next read is the following field.
                        null
                    } else {
                        // The nested bean reads its own fields straight from the same parcel,
                        // leaving the position just after them for the next argument.
                        EnPointInfoBean.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        EnPointInfoBean.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the charge bean inline after a flag of 1. The order_id string read
                        // comes next, followed by the order_status flag.
                        OrderChargeBean.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The status bean is rebuilt through its CREATOR only when its flag was 1,
                        // matching the write side.
                        OrderStatus.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            // Returns an array of nulls of the requested size, which the Parcel framework fills
            // when it reads arrays of this type.
            override fun newArray(size: Int): Array<MyTripBeanItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
