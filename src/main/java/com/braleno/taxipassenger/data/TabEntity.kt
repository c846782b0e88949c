package com.braleno.taxipassenger.data

import androidx.annotation.DrawableRes

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(
    private var title: String?,
    @DrawableRes private var selectedIcon: Int = 0,
    @DrawableRes private var unselectedIcon: Int = 0
) : CustomTabEntity {
    override fun getTabSelectedIcon(): Int = selectedIcon

    /**
     * getTabTitle() never returns null: a missing title becomes an empty string.
     */
    override fun getTabTitle(): String = title ?: ""

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
