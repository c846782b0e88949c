/*
 * Fetches the coupon package's CouponViewModel scoped to the wrapped activity; while that activity
 * lives, each invocation returns the same instance, which is created on first request.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.braleno.taxipassenger.ui.activity.coupon.CouponViewModel

class CouponViewModelLoader(private val activity: FragmentActivity) : () -> CouponViewModel {
    override fun invoke(): CouponViewModel {
        return ViewModelProvider(activity).get(CouponViewModel::class.java)
    }
}
