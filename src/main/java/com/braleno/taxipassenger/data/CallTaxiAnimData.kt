package com.braleno.taxipassenger.data

/**
 * Plain value holder. alphaOnly is false unless a caller passes it explicitly.
 */
data class CallTaxiAnimData(val fromScale: Float, val toScale: Float, val fromAlpha: Float, val toAlpha: Float,val alphaOnly:Boolean=false)
