/*
 * Obtains the MainMapViewModel from the given activity's store rather than a fragment's, so
 * callers within that activity receive the same instance each time.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.braleno.taxipassenger.ui.fragment.mainmap.MainMapViewModel

class MainMapViewModelLoader(private val activity: FragmentActivity) : () -> MainMapViewModel {
    override fun invoke(): MainMapViewModel {
        return ViewModelProvider(activity).get(MainMapViewModel::class.java)
    }
}
