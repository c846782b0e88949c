package com.quadedex.respository.requestbody

/**
 * @Description 处理订单接口
 */
data class ProcessOrderRequestBody(
    var order_no: String, //订单号
    var route_id: String, //订单matchId
    var customer_lon_lat: CustomerLonLat? //客户经纬度
)
