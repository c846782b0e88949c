/*
 * Yields the CarryingViewModel held in the given activity's ViewModelStore, so repeated
 * invocations during that activity's life return one shared instance.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class CarryingViewModelLoader(private val activity: FragmentActivity) : () -> CarryingViewModel {
    override fun invoke(): CarryingViewModel {
        return ViewModelProvider(activity).get(CarryingViewModel::class.java)
    }
}
