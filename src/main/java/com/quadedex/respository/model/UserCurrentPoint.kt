/*
 * Keeps a point's name, address, coordinates and angle as nullable strings.
 */
package com.quadedex.respository.model

data class UserCurrentPoint(
    var point_name: String? = null,
    var point_address: String? = null,
    var point_lat: String? = null,
    var point_lng: String? = null,
    var angle: String? = null
)
