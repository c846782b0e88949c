/*
 * Request body with phone, nullable token and a required verification code.
 */
package com.quadedex.respository.requestbody

data class LogoutRequestBody (
    //电话号码
    val phone: String,
    //token
    var token: String?,
    //验证码
    val verify_code: String
)
