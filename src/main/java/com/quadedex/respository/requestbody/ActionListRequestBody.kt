/*
 * Paging request for an action list, with defaults filling the switch and status.
 */
package com.quadedex.respository.requestbody

data class ActionListRequestBody(
    var page:Int,
    var limit:Int,
    var activitySwitch:Int =1,//1 是开启 0 是关闭
    var status:Int = 4,
)
