/*
 * Wraps the amount to pay as text; toString prints only that field.
 */
package com.quadedex.respository.model

data class ConfirmPayPriceBean(
        val amount:String? = null
) {

    override fun toString(): String {
        return "ConfirmPayPriceBean(" +
                "amount=" + amount +
                ")"
    }


}
