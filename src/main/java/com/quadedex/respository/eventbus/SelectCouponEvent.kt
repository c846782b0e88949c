package com.quadedex.respository.eventbus

import com.quadedex.respository.model.CouponItemBean

//优惠券选中页面
data class SelectCouponEvent(
        public var item: CouponItemBean?
)
