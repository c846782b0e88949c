/*
 * Feedback body; uid defaults to UserSession.userId converted to string at construction.
 */
package com.quadedex.respository.requestbody

import app.user.session.UserSession

data class SubmitFeedBackBody(
    var content: String,//反馈内容
    var tag: String,//tag
    var uid: String = UserSession.userId.toString()
)
