/*
 * Holds one titled entry; coordinates default to 0.0 rather than null.
 */
package com.quadedex.respository.model

data class SearchAddressList(
    var title: String? = null,
    var subtitle: String? = null,
    var longitude: Double = 0.0,
    var latitude: Double = 0.0
)
