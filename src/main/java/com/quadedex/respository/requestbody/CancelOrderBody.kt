/*
 * Request carrying an order number and the reason for cancelling that order.
 */
package com.quadedex.respository.requestbody

class CancelOrderBody(
    var cancel_reason:String,
    var order_no:String
)
