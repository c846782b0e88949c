package com.quadedex.respository.model

/** One coupon activity of the message centre's list. */
data class ActionListDataBean(
    var title: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var imageUrl: String? = null,
    var url: String? = null
)
