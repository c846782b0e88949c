package com.braleno.taxipassenger.data

import androidx.annotation.DrawableRes

import f.f.a.d.a

class TabEntity(
    private var title: String?,
    @DrawableRes private var selectedIcon: Int = 0,
    @DrawableRes private var unselectedIcon: Int = 0
) : a {
    override fun a(): Int = selectedIcon

    /**
     * b() never returns null: a missing title becomes an empty string.
     */
    override fun b(): String = title ?: ""

    override fun c(): Int = unselectedIcon
}
