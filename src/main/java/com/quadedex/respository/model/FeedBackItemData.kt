/*
 * Code and value pair plus a selection flag that starts false.
 */
package com.quadedex.respository.model

data class FeedBackItemData(
    var code: String? = null,
    var value: String? = null,
    var isSelect: Boolean = false
)
