/*
 * Describes one list entry: its icon and label resources, a type code from the constants below,
 * and a visibility flag that is true by default.
 */
package com.braleno.taxipassenger.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MineItemBean(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    var type: Int,
    var isShow: Boolean = true
) {
    companion object {
        /**
         * Type codes run from 0 to 6, and each value is distinct.
         */
        const val ORDER = 0
        const val CARD = 1
        const val SAFE = 2
        const val CUSTOM_SERVICE = 3
        const val FEEDBACK = 4
        const val SETTING = 5
        const val COMPLAINT = 6
    }
}
