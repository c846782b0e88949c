/*
 * Carries a single order id string, which may be null.
 */
package com.quadedex.respository.model

data class InitiateOrderResultBean(
        var order_id: String?,
)
