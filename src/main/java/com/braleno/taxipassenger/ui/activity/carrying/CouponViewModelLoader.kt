package com.braleno.taxipassenger.ui.activity.carrying

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.braleno.taxipassenger.ui.activity.coupon.CouponViewModel

class CouponViewModelLoader(private val activity: FragmentActivity) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // One CouponViewModel per activity store; later calls get the cached instance.
        return ViewModelProvider(activity).get(CouponViewModel::class.java)
    }
}
