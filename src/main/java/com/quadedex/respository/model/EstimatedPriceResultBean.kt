/*
 * Holds a nullable distance that stays null until it is set.
 */
package com.quadedex.respository.model

data class EstimatedPriceResultBean(
    var distance: Double? = null
)
