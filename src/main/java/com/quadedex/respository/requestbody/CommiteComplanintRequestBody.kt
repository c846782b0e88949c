/*
 * Complaint submission fields, all nullable, with label_ids sent as one string.
 */
package com.quadedex.respository.requestbody

data class CommiteComplanintRequestBody(
    var order_id:String?,
    var name:String?,
    var phone:String?,
    var content:String?,
    var label_ids:String?
)
