/*
 * Immutable user record: id defaults to 0, and every other field is a nullable string.
 */
package com.quadedex.respository.model

data class UserInfoBean(
    val id: Long = 0,
    val im_nick_name: String? = null,
    val im_password: String? = null,
    val im_user_name: String? = null,
    val phone: String? = null,
    val token: String? = null,
    val user_name: String? = null,
    val head_image: String? = null
)
