package com.braleno.taxipassenger.data

/**
 * The values must stay distinct, because CallTaxiStatus allows exactly these four.
 */
object CallTaxiStatusData {

    const val ESTIMATE = 0 //预估车价

    const val WAIT = 1 //等待

    const val ORDERS_PROGRESS = 2 //订单进程

    const val ORDER_CANCEL=3 //订单取消

}
