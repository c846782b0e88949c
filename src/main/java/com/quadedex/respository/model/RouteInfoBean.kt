/*
 * Holds order, route and trip strings, each null until assigned.
 */
package com.quadedex.respository.model

data class RouteInfoBean(
    var orderId: String? = null,
    var routeId: String? = null,
    var tripData: String? = null
)
