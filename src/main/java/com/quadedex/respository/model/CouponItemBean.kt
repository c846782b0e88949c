/*
 * Mutable coupon record with defaults for every field, so it can be built empty and filled in
 * later. Two computed properties turn the integer flags into booleans on each read, so a default
 * instance reports unused and valid.
 */
package com.quadedex.respository.model

data class CouponItemBean(var useFlag: Int = 0,
                          var validFlag: Int = 0,
                          var carLimit: String? = null,
                          var carLimitChange: String? = null,
                          var couponCode: String? = null,
                          var expiryTimeBegin: String? = null,
                          var expiryTimeEnd: String? = null,
                          var mouldDesc: String? = null,
                          var mouldName: String? = null,
                          var discountType: Int = 0,
                          var callAnswer: Int = 0,
                          var discountAmount: Int = 0,
                          var discountRate: String? = null,
                          var orderAmountMinimum: Int = 0,
                          var discountAmountMaximum: Int = 0,
                          var orderAmountOver: Int = 0,
                          var predictDiscountAmount: String? = null) {
    /**
     * True only when useFlag is exactly 1. The default 0 and any other number count as unused. It
     * is recomputed on every access, so later writes to useFlag show through.
     */
    val isUsed: Boolean get() = useFlag == 1

    // A validFlag of 0 marks the coupon as valid
    val isValid : Boolean get() = validFlag == 0
}
