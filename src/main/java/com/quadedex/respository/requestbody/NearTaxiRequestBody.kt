/*
 * Request body with string coordinates; vehicle type id defaults to "1".
 */
package com.quadedex.respository.requestbody

data class NearTaxiRequestBody(
    //纬度
     var latitude: String?,
    //经度
     var longitude: String?,
    //车型id
    var vehicle_type_id: String? ="1"
)
