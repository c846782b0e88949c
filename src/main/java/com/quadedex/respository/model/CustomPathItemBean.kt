package com.quadedex.respository.model

/**
 * Every field defaults, and iconRes starts at 0, which is never a valid Android resource id.
 */
data class CustomPathItemBean(
    var title: String? = null,
    var desc: String? = null,
    var link: String? = null,
    var iconRes: Int = 0,
) {
    // The names the custom path screen reads these fields by.
    val name get() = title
    val time get() = desc
    val url get() = link
    val imageRes get() = iconRes
}
