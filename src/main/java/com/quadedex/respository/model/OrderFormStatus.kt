/*
 * Sorts order status codes into lifecycle groups. The codes are three-digit strings. Each
 * predicate compares a nullable status against constants by string equality, so "202" and "0202"
 * differ, and null or an unknown code fails every check. Every constant belongs to exactly one
 * predicate, so the groups never overlap and callers may test them in any order.
 */
package com.quadedex.respository.model

object OrderFormStatus {

    internal const val RECORD_ORDER_000 = "000"//写入订单

    internal const val FINDED_DRIVER_005 = "005"//查找司机中

    internal const val SEND_MT_DRIVER_006 = "006"//mt+ 支持方式已经发送司机

    internal const val MT_NOTIFY_DRIVER_007 = "007"//mt回调通知订单状态

    internal const val NO_SUPPLY_510 = "510"//无运力

    /**
     * Grouped with 100 in isDriverSetOutOrConfirmed, so callers cannot tell these two apart
     * through the predicates.
     */
    internal const val DRIVER_SET_OUT_101 = "101"//来客接单

    internal const val CONFIRM_DRIVER_100 = "100"//接单之后车辆调度

    internal const val DRIVER_ARRIVED_START_POINT_110 = "110"//司机到达上车点

    internal const val PASSENGER_NO_DUTY_CANCEL_520 = "520"//无责取消/来客取消无责

    internal const val PASSENGER_DUTY_CANCEL_521 = "521"//来客有责取消

    internal const val CANCEL_ORDER_530 = "530"//甩单取消

    internal const val CANCEL_ORDER_RESPONSIBILITY_531 = "531"//甩单取消有责

    internal const val SYSTEM_CANCLE_ORDER_540 = "540"//系统取消订单

    internal const val CANCLE_BY_CS_550 = "550"//CS取消订单

    internal const val ORDER_ASSIGN_TIME_OUT_600 = "600"//订单分配超时

    internal const val DRIVER_PICK_UP_PASSENGER_200 = "200"//司机已接到乘客

    internal const val DRIVERING_201 = "201"//送往目的地中

    internal const val DRIVERED_END_POINT_202 = "202"//已经到达目的地

    internal const val PAY_SUCCESS_400 = "400"//支付成功

    internal const val WAIT_PAY_300 = "300"//待支付

    internal const val PAY_ACTIVE_301 = "301"//支付中

    internal const val PAY_FAIL_302 = "302"//支付失败

    fun isDrivenToEndPoint(status: String?): Boolean {
        return status == DRIVERED_END_POINT_202 //已经到达目的地
    } // 是否已经到达目的地

    fun isDriverArrivedStartPoint(status: String?): Boolean {
        return status == DRIVER_ARRIVED_START_POINT_110
    }// 是否已到开始位置


    fun isDriverSetOutOrConfirmed(status: String?): Boolean {
        return status == CONFIRM_DRIVER_100 || status == DRIVER_SET_OUT_101
    } // 是否已经来客接单或车调度

    /**
     * Includes 000, the code for the order just being written, so an order counts as dispatching
     * before any driver search starts.
     */
    fun isDispatchStatus(status: String?): Boolean {
        return status == RECORD_ORDER_000
                || status == FINDED_DRIVER_005
                || status == SEND_MT_DRIVER_006
                || status == MT_NOTIFY_DRIVER_007
    } // 是否处于派单中

    /**
     * 510 is kept out of isCancelled, so an order with no supply needs this separate check.
     */
    fun isNoSupply(status: String?): Boolean {
        return status == NO_SUPPLY_510
    }// 是否无运力


    /**
     * Treats an assignment timeout (600) as cancelled together with every 52x, 53x, 540 and 550
     * code.
     */
    fun isCancelled(status: String?): Boolean {
        return status == PASSENGER_NO_DUTY_CANCEL_520 //无责取消
                || status == PASSENGER_DUTY_CANCEL_521 //有责取消
                || status == CANCEL_ORDER_530 //甩单取消
                || status == CANCEL_ORDER_RESPONSIBILITY_531 //甩单取消有责
                || status == SYSTEM_CANCLE_ORDER_540 //系统取消订单
                || status == CANCLE_BY_CS_550 //人工取消订单
                || status == ORDER_ASSIGN_TIME_OUT_600 //订单分配超时
    }// 订单已取消


    fun isDriverPickingUp(status: String?): Boolean {
        return status == DRIVER_PICK_UP_PASSENGER_200
                || status == DRIVERING_201
    } // 是否接到乘客或正在送往目的地

    fun isPaySuccess(status: String?): Boolean {
        return status == PAY_SUCCESS_400
    }// 是否已支付

    /**
     * A failed payment (302) counts as still pending rather than final, and only 400 passes
     * isPaySuccess.
     */
    fun isPayPending(status: String?): Boolean {
        return status == WAIT_PAY_300
                || status == PAY_ACTIVE_301
                || status == PAY_FAIL_302

    }// 是否待支付
}
