/*
 * Limits Int values marked CallTaxiStatus to the four CallTaxiStatusData constants, and keeps the
 * annotation at runtime.
 */
package com.braleno.taxipassenger.data

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(
    CallTaxiStatusData.ESTIMATE,
    CallTaxiStatusData.ORDERS_PROGRESS,
    CallTaxiStatusData.ORDER_CANCEL,
    CallTaxiStatusData.WAIT
)
annotation class CallTaxiStatus {
}
