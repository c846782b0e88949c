/*
 * Holds an order's destination in Chinese and English forms and picks a text to show for it. The
 * two display helpers prefer the name and fall back to the detailed address. getLocalizedEndPoint
 * picks one helper by device language and retries with the other one. equals, hashCode and
 * toString all cover the same eight fields, so two beans whose fields match count as equal.
 */
package com.quadedex.respository.model

import app.base.BaseApplication
import app.concurrent.isNotBlankText
import app.util.DeviceUtils

class OrderAddressBean {
	var changeAddressFlag: Int = 0//是否可修改目的地
	var channel: String? = null//渠道
	var end_point_address: String? = null//目的地详细地址
	var end_point_lat: String? = null//目的地纬度
	var end_point_lng: String? = null//目的地经度
	var end_point_name: String? = null//目的地名称
	var english_end_point_address: String? = null//目的地英文详细地址
	var english_end_point_name: String? = null//目的地英文名称

	/**
	 * Returns end_point_name when isNotBlankText accepts it, otherwise end_point_address as is,
	 * even if that is null or blank; name "" with address "X" gives "X".
	 */
	fun getDisplayEndPoint(): String? {
		return if (isNotBlankText(end_point_name)) end_point_name else end_point_address
	}

	fun getEnglishDisplayEndPoint(): String? {
		return if (isNotBlankText(english_end_point_name)) english_end_point_name else english_end_point_address
	}

	//获取本地化目的地，取不到时改用另一种语言
	fun getLocalizedEndPoint(): String? {
		// appContext throws when no application exists yet, so this cannot run before it.
		var endPoint: String?
		endPoint = if (DeviceUtils.instance.isChinese(BaseApplication.appContext))
			getDisplayEndPoint()
		else
			getEnglishDisplayEndPoint()
		// The second pass reads the opposite language from the first choice, so the result is the
		// other language's value whenever isNotBlankText(endPoint) is false.
		if (!isNotBlankText(endPoint)) endPoint =
			if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) getEnglishDisplayEndPoint() else getDisplayEndPoint()
		// Can still be null or blank when neither language yields text that passes isNotBlankText.
		return endPoint
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderAddressBean) return false

		if (this.channel != other.channel) return false
		if (this.end_point_address != other.end_point_address) return false
		if (this.end_point_lat != other.end_point_lat) return false
		if (this.end_point_lng != other.end_point_lng) return false
		if (this.end_point_name != other.end_point_name) return false
		if (this.english_end_point_address != other.english_end_point_address) return false
		if (this.english_end_point_name != other.english_end_point_name) return false
		if (this.changeAddressFlag != other.changeAddressFlag) return false

		return true
	}

	/**
	 * Starts from the channel hash and folds in each later field as 31 * result + hash, with null
	 * adding 0; with every string null and changeAddressFlag 3, the result is 3. The fields are
	 * mutable, so changing one while the bean is held in a hash set or used as a map key makes it
	 * unfindable.
	 */
	override fun hashCode(): Int {
		var result = channel?.hashCode() ?: 0
		result = 31 * result + (end_point_address?.hashCode() ?: 0)
		result = 31 * result + (end_point_lat?.hashCode() ?: 0)
		result = 31 * result + (end_point_lng?.hashCode() ?: 0)
		result = 31 * result + (end_point_name?.hashCode() ?: 0)
		result = 31 * result + (english_end_point_address?.hashCode() ?: 0)
		result = 31 * result + (english_end_point_name?.hashCode() ?: 0)
		result = 31 * result + changeAddressFlag
		return result
	}

	override fun toString(): String {
		return "OrderAddressBean(channel=$channel, end_point_address=$end_point_address, end_point_lat=$end_point_lat, end_point_lng=$end_point_lng, end_point_name=$end_point_name, english_end_point_address=$english_end_point_address, english_end_point_name=$english_end_point_name, changeAddressFlag=$changeAddressFlag)"
	}
}
