/*
 * Holds a nearby taxi's data as mutable nullable strings: address, heading angle, car number,
 * latitude/longitude and source, all defaulting to null. Value equality and hashing cover all
 * seven properties.
 */
package com.quadedex.respository.model

class NearTaxiInfoBean {
    var address_detail: String?=null
    var address_name: String?=null
    var angle: String?=null
    var car_no: String?=null

    /**
     * Returns car_no under a camel-case getter name; it is null until the property is set.
     */
    fun getCarNo()=car_no
    var latitude: String?=null
    var longitude: String?=null
    var source: String?=null

    /**
     * Two instances are equal when all seven properties match, where null equals null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NearTaxiInfoBean) return false

        if (address_detail != other.address_detail) return false
        if (address_name != other.address_name) return false
        if (angle != other.angle) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (source != other.source) return false
        if (car_no != other.car_no) return false

        return true
    }

    /**
     * Uses the same seven properties as equals, so equal instances hash alike. An instance with
     * every property null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = address_detail?.hashCode() ?: 0
        result = 31 * result + (address_name?.hashCode() ?: 0)
        result = 31 * result + (angle?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (car_no?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NearTaxiInfoBean(address_detail=$address_detail, address_name=$address_name, angle=$angle, latitude=$latitude, longitude=$longitude, source=$source, car_no=$car_no)"
    }


}
