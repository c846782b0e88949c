/*
 * Wraps a single order id string as a request body.
 */
package com.quadedex.respository.requestbody

class QuaryCommentBody (
    //订单号
    var orderId: String
)
