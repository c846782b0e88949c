/*
 * Feeds the coupon ViewPager one CouponListFragment per tab, typed and titled from the given tab
 * list; only the visible page is resumed, and the others are held at STARTED.
 */
package com.braleno.taxipassenger.ui.activity.coupon

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.braleno.taxipassenger.data.CouponTabData
import com.braleno.taxipassenger.ui.fragment.coupon.CouponListFragment

class CouponVpAdapter(
    private val list: List<CouponTabData>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return list.size
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment is already stored for the page, so
     * each tab's fragment is created once and then reused.
     */
    override fun getItem(position: Int): Fragment =
        CouponListFragment.Factory.newInstance(list[position].type)

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position].title
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Skips the default detach, so pages stay attached
    }
}
