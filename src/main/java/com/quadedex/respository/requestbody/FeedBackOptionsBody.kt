package com.quadedex.respository.requestbody

/**
 * @Description 获取问题反馈type列表接口　接口实体
 */
data class FeedBackOptionsBody(
    var type: Int = 1
)
