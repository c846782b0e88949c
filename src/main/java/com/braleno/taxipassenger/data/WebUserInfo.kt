/*
 * Holds a phone number and a token, and either may be null.
 */
package com.braleno.taxipassenger.data

data class WebUserInfo(
    var phone: String?,
    var token: String?
)
