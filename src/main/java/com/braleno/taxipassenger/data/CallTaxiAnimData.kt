package com.braleno.taxipassenger.data

/**
 * Plain value holder. default is false unless a caller passes it explicitly.
 */
data class CallTaxiAnimData(val fScale: Float, val tScale: Float, val fAlpha: Float, val tAlpha: Float,val default:Boolean=false)
