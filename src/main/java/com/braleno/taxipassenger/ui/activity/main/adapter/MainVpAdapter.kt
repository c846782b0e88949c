/*
 * Serves the main pager's fragments from the given items, with page titles taken from each item's
 * name. Only the current page's fragment is resumed.
 */
package com.braleno.taxipassenger.ui.activity.main.adapter

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.braleno.taxipassenger.data.MainMoreTabItemBean
import com.braleno.taxipassenger.ui.base.BaseFragment

class MainVpAdapter(val items: List<MainMoreTabItemBean>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    override fun getPageTitle(position: Int): CharSequence = items[position].name

    /**
     * Returns the fragment instance already held by the item rather than building a new one.
     */
    override fun getItem(position: Int): BaseFragment = items[position].fragment

    /**
     * Left empty without calling super, so pages that scroll away are not detached and their views
     * stay alive.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
    }

}
