/*
 * Carries a message and status code; both flags stay false at 0.
 */
package com.quadedex.respository.model

data class PayResultBean(
    var message: String? = null,
    var status: Int = 0
) {
    val isStatusThree: Boolean
        get() = status == 3

    val isStatusFour: Boolean
        get() = status == 4
}
