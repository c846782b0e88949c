/*
 * Coordinate pair held as non-null strings, latitude first, then longitude.
 */
package com.quadedex.respository.requestbody

data class CustomerLonLat(
    var lat:String,
    var lon:String
)
