/*
 * Request body pairing a phone number with an optional verification code.
 */
package com.quadedex.respository.requestbody

data class LoginRequestBody (
    //电话号码
    val phone: String,
    //验证码
    var verify_code: String? = null
)
