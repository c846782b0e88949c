/*
 * Pairs an order number with its third-party transaction number.
 */
package com.quadedex.respository.requestbody

class PayResultBody (
    var order_no: String,  //订单号
    var transaction_no: String //第三方订单号
)
