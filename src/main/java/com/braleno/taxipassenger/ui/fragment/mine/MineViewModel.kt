/*
 * Gives MineFragment the current user, read from the UserStore singleton, and the menu entries for
 * the profile screen.
 */
package com.braleno.taxipassenger.ui.fragment.mine

import app.storage.UserStore
import com.quadedex.respository.model.UserInfoBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.MineItemBean
import com.braleno.taxipassenger.ui.base.BaseViewModel

class MineViewModel : BaseViewModel() {


    /**
     * Resolved on first access, then reused for the lifetime of this view model.
     */
    private val userStore: UserStore by lazy {
        UserStore.getInstance()
    }


    fun getUserManager(): UserStore {
        return userStore
    }

    fun getUserInfo(): UserInfoBean? = getUserManager().getUserInfo()

    /**
     * Builds a new list on each call. List order is display order and does not follow the type
     * codes, so type 6 appears before type 4. Type 3 is added twice with the same icon and title,
     * once with a trailing false argument and once without.
     */
    fun getMenuItems(): MutableList<MineItemBean> {
        return mutableListOf<MineItemBean>().apply {
            add(MineItemBean(R.drawable.ic_mine_order, R.string.mine_my_orders, 0))
            add(MineItemBean(R.drawable.ic_mine_wallet, R.string.mine_my_coupons, 1))
            add(MineItemBean(R.drawable.ic_mine_safe_center, R.string.home_safe_center, 2))
            add(
                MineItemBean(
                    R.drawable.ic_mine_customer_service,
                    R.string.mine_customer_service,
                    3,
                    false
                )
            )
            add(MineItemBean(R.drawable.ic_mine_complanint, R.string.complaint_title, 6, true))
            add(MineItemBean(R.drawable.ic_mine_feedback, R.string.mine_feedback, 4))
            add(
                MineItemBean(
                    R.drawable.ic_mine_customer_service,
                    R.string.mine_customer_service,
                    3
                )
            )
            add(MineItemBean(R.drawable.ic_mine_setting, R.string.mine_settings, 5))
        }
    }
}
