/*
 * Pairs a tab title with one of three type codes, for usable, used or expired coupons.
 */
package com.braleno.taxipassenger.data

data class CouponTabData(val title: String, val type: Int) {
    companion object {
        /**
         * 可用
         */
        const val SHOW_CAN_USE: Int = 0

        /**
         * 已使用
         */
        const val SHOW_USED: Int = 1

        /**
         * 已过期
         */
        const val SHOW_PAST_DUE: Int = 2
    }
}
