/*
 * Image, title and jump link strings, all nullable and null by default.
 */
package com.quadedex.respository.model

data class HomeBannerItemBean(
    var image_url: String? = null, var jump_title: String? = null,
    var jump_url: String? = null
)
