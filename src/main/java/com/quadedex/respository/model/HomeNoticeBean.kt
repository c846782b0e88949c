package com.quadedex.respository.model

/**
 * Every field is a nullable String, times and sort order included, so callers must null-check and
 * parse them before comparing or sorting.
 */
data class HomeNoticeBean(
        var action: String?, //跳转同app
        var author: String?, //作者
        var channel: String?, //渠道
        var createBy: String?,
        var createTime: String?, //创建时间
        var id: String?, //推送主键id
        var imgUrl: String?,
        var linkType: String?, //链接类型
        var linkUrl: String?, //跳转的连接
        var noticeSort: String?,
        var noticeType: String?, //公告类型
        var offlineTime: String?, //结束时间
        var onlineTime: String?, //开始时间
        var position: String?, //跳转
        var remark: String?, //备注
        var rule: String?,
        var status: String?, //消息状态
        var title: String?, //标题
)
