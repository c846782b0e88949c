/*
 * Wraps a server reply with a typed payload, where result 0 means success.
 */
package com.quadedex.respository.model.base

data class ApiResponse<T>(
    var result: Int = 0,
    var error_code: String? = null,
    var message: String? = null,
    var data: T? = null
) {
    val isSuccess: Boolean get() = result == 0
}
