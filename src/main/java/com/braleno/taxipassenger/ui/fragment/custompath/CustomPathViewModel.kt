/*
 * Supplies the fixed set of entries for the path grid.
 */
package com.braleno.taxipassenger.ui.fragment.custompath

import com.quadedex.respository.model.CustomPathItemBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.base.BaseViewModel

class CustomPathViewModel : BaseViewModel() {

    /**
     * Builds a new list on every call, so callers can change it freely. Its order is the order the
     * entries appear in the grid.
     */
    fun getPathItems(): MutableList<CustomPathItemBean> {
        val pathList = ArrayList<CustomPathItemBean>()
        // Each entry pairs two string resources with a URL from CommonUrl.XiaoMaWeb and a
        // background drawable. The numbering lines up: the first path uses the first URL and bg_1.
        pathList.add(
            CustomPathItemBean(
                getString(R.string.j_p_34),
                getString(R.string.j_p_10),
                CommonUrl.XiaoMaWeb.firstPathUrl,
                R.drawable.bg_1
            )
        )
        pathList.add(
            CustomPathItemBean(
                getString(R.string.j_p_35),
                getString(R.string.j_p_11),
                CommonUrl.XiaoMaWeb.secondPathUrl,
                R.drawable.bg_2
            )
        )
        pathList.add(
            CustomPathItemBean(
                getString(R.string.j_p_36),
                getString(R.string.j_p_12),
                CommonUrl.XiaoMaWeb.thirdPathUrl,
                R.drawable.bg_3
            )
        )
        pathList.add(
            CustomPathItemBean(
                getString(R.string.j_p_37),
                getString(R.string.j_p_13),
                CommonUrl.XiaoMaWeb.fourthPathUrl,
                R.drawable.bg_4
            )
        )
        // The result always holds exactly four entries.
        return pathList
    }
}
