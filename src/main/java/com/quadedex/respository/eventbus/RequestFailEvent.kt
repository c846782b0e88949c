/*
 * Carries a request's error code; both checks match exact strings, so null matches neither.
 */
package com.quadedex.respository.eventbus

data class RequestFailEvent(var errorCode: String?) {


    fun isLoginExpired(): Boolean {
        return errorCode == "4010"
    }

    fun isCode40250(): Boolean {
        return errorCode == "40250"
    }

}
