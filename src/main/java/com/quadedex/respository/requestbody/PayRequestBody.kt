/*
 * Payment request body for an order; commodity and product description default to the PayConfig
 * titles, read each time an instance is built without them.
 */
package com.quadedex.respository.requestbody

import app.config.PayConfig

data class PayRequestBody(
    /**
     * 订单号
     */
    var order_no: String?,
    /**
     * 支付类型
     */
    var pay_type: String,
    /**
     * 客户端IP
     */
    var client_ip: String,
    /**
     * 优惠券id
     */
    var couponCode: String?,
    /**
     * 商品说明
     */
    var commodity: String = PayConfig.appTitle,
    /**
     * 商品详情
     */
    var product_description: String = PayConfig.payTitle
)
