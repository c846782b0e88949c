/*
 * Comment submission body; phone defaults to UserSession.phone, read each time an instance is
 * constructed without one.
 */
package com.quadedex.respository.requestbody

import app.user.session.UserSession

data class SaveCommentBody (
    //评语
    var evaluate: String,
    //订单编号
    var orderId: String,
    //司机打分
    var score: Int,
    var scoremsg: String,
    var serviceCardNo: String,

    //电话号码
    var phone: String = UserSession.phone
)
