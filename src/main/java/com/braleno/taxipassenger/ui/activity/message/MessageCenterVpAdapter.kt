/*
 * Pager adapter for the message center. The titles list sets how many pages exist, and getItem
 * builds the fragment for each position. At present there is one page, which shows the action
 * list.
 */
package com.braleno.taxipassenger.ui.activity.message

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.base.BaseFragment
import com.braleno.taxipassenger.ui.fragment.action.ActionListFragment

class MessageCenterVpAdapter(context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = listOf(context.getString(R.string.huodongliebiao))

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /**
     * A new ActionListFragment is created on each call. Any position without a case throws, so
     * adding a title to the titles list also needs a matching case here.
     */
    override fun getItem(position: Int): BaseFragment  {
        return when(position){
            0->ActionListFragment()
            else->throw Exception("position not config")
        }
    }

    /**
     * The empty override skips the default detach, so fragments stay attached when paged away.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
    }

}
