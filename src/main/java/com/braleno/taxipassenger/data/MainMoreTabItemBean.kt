/*
 * Pairs a tab's label and drawable icon with the fragment it shows.
 */
package com.braleno.taxipassenger.data

import androidx.annotation.DrawableRes

import com.braleno.taxipassenger.ui.base.BaseFragment

data class MainMoreTabItemBean(
    val name: String,
    @DrawableRes val icon: Int,
    val fragment: BaseFragment
)
