/*
 * Holds eleven mutable order fields, all nullable strings defaulting to null; pay_amt and
 * timestamp stay text, so numeric use requires parsing.
 */
package com.quadedex.respository.model

data class PayOrderBean(
    var app_id: String? = null,
    var noncestr: String? = null,
    var order_no: String? = null,
    var package_value: String? = null,
    var partner_id: String? = null,
    var prepay_id: String? = null,
    var sign: String? = null,
    var timestamp: String? = null,
    var trans_no: String? = null,
    var security_key: String? = null,
    var pay_amt: String? = null
)
