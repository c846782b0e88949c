/*
 * Banner record with defaults for every field. Nullable strings start null and numeric fields
 * start at zero, so an instance can be built empty and filled in later.
 */
package com.quadedex.respository.model

data class HomeBannerItemNewBean(
    var action: String? = null,
    var author: String? = null,
    var channel: String? = null,
    var createBy: String? = null,
    var createTime: Long = 0,
    var id: Int = 0,
    var imgUrl: String? = null,
    var linkType: String? = null,
    var linkUrl: String? = null,
    var noticeSort: Int = 0,
    var noticeType: String? = null,
    var offlineTime: Long = 0,
    var onlineTime: Long = 0,
    var position: String? = null,
    var remark: String? = null,
    var rule: String? = null,
    var status: String? = null,
    var title: String? = null
)
