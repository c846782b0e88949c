/*
 * Creates a fresh MapSearchFragment through its no-argument constructor on every invocation and
 * never reuses one.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import com.braleno.taxipassenger.ui.fragment.mapsearch.MapSearchFragment

/**
 * 地图搜索Fragment工厂 - 创建新的搜索Fragment实例
 */
object MapSearchFragmentFactory : () -> MapSearchFragment {
    override fun invoke(): MapSearchFragment = MapSearchFragment()
}
