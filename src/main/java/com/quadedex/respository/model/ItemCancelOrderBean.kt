/*
 * Wraps one name string, which unlike the other beans' fields cannot be null.
 */
package com.quadedex.respository.model

data class ItemCancelOrderBean(
    var name: String
)
