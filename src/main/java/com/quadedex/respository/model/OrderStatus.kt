package com.quadedex.respository.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes every constructor property. status is the only var.
 */
@Parcelize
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
) : Parcelable
