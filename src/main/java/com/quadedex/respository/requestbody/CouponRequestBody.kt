/*
 * Query for a page of coupons, filtered by use and expiry flags. The factory methods fix the flag
 * combinations, so callers pass only page and limit.
 */
package com.quadedex.respository.requestbody

data class CouponRequestBody(
    var page:Int,
    var limit:Int,
    var useFlag:Int?,  // 是否使用，0-未使用，1-已使用
    var validFlag:Int?,  // 是否过期，0-未过期，1-已过期
    var discountType:String?=null, // 优惠券类型 1代金券券 2优惠券 3抵扣券 4奖励券
){
    companion object {
        /** 创建默认）未过期未使用的 */
        fun createDefault(page: Int, limit: Int): CouponRequestBody {
            return CouponRequestBody(
                page = page,
                limit = limit,
                useFlag = 0,
                validFlag = 0
            )
        }
        /**
         * Same unused, unexpired filter as createDefault, narrowed to discountType "4".
         */
        fun createWithDiscountType(page: Int, limit: Int): CouponRequestBody {
            return CouponRequestBody(
                page = page,
                limit = limit,
                useFlag = 0,
                validFlag = 0,
                discountType = "4"
            )
        }
        /**
         * Unused but expired coupons: useFlag 0 and validFlag 1.
         */
        fun createExpired(page: Int, limit: Int): CouponRequestBody {
            return CouponRequestBody(
                page = page,
                limit = limit,
                useFlag = 0,
                validFlag = 1
            )
        }



        /**
         * Used and expired coupons: both flags are 1 and discountType is left null.
         */
        fun createUsedExpired(page: Int, limit: Int): CouponRequestBody {
            return CouponRequestBody(
                page = page,
                limit = limit,
                useFlag = 1,
                validFlag = 1
            )
        }


    }
}
