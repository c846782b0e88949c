/*
 * Mutable key and value pair, both of which may be null.
 */
package com.quadedex.respository.model

data class OrderStatusData(
        var key: String?,
        var value: String?
)
