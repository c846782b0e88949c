/*
 * Holds one order's evaluation record, including score, text and who last changed it.
 */
package com.quadedex.respository.model

data class CommentBean(
        var createTime: String?,
        var evaluate: String?,
        var haveEvaluate: Int, // 是否已经评价：是 1，否 0
        var id: Int,
        var modifiedUserId: Int,
        var modifiedUserName: String?,
        var orderId: String?,
        var phone: String?,
        var remark: String?,
        var score: Int,
        var scoremsg: String?,
        var serviceCardNo: String?,
        var updateTime: String?,
        var evaluateStr:String?
) {

    /**
     * Any nonzero haveEvaluate counts as evaluated, not only 1; for example 2 also gives true.
     */
    fun isEvaluated(): Boolean {
        return haveEvaluate != 0
    }

}
