/*
 * Location of an order, with address and coordinates held as strings. Gson maps address_detail and
 * address_name through SerializedName, and the other three fields by their property names.
 */
package com.quadedex.respository.model

import com.google.gson.annotations.SerializedName

class OrderLocationInfo {
    @SerializedName("address_detail")
    var addressDetail: String? = null
    @SerializedName("address_name")
    var addressName: String? = null
    var angle: String? = null
    var latitude: String? = null
    var longitude: String? = null

    /**
     * The javaClass check rejects subclasses, and the earlier null return means that!! cannot
     * throw.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as OrderLocationInfo?
        return addressDetail == that!!.addressDetail &&
                addressName == that.addressName &&
                angle == that.angle &&
                latitude == that.latitude &&
                longitude == that.longitude
    }

    /**
     * Uses the same five fields as equals with the 31 multiplier, so equal objects hash alike.
     * Because the fields are vars, changing one after the object is used as a hash key makes that
     * key impossible to find.
     */
    override fun hashCode(): Int {
        var result = if (addressDetail != null) addressDetail!!.hashCode() else 0
        result = 31 * result + (if (addressName != null) addressName!!.hashCode() else 0)
        result = 31 * result + (if (angle != null) angle!!.hashCode() else 0)
        result = 31 * result + (if (latitude != null) latitude!!.hashCode() else 0)
        result = 31 * result + if (longitude != null) longitude!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "OrderLocationInfo(" +
                "addressDetail=" + addressDetail +
                ", addressName=" + addressName +
                ", angle=" + angle +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ")"
    }
}
