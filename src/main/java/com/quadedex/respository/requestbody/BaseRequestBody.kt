/*
 * Wraps a payload with common metadata that is captured once at construction.
 */
package com.quadedex.respository.requestbody

data class BaseRequestBody<T>(
    var data: T?,
) {
    val common: CommonRequestBody = createCommonRequestBody()

    companion object
}
