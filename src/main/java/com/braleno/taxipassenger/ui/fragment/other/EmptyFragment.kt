/*
 * Lazy-loading fragment that only inflates fragment_empty; its lazy load and view setup do
 * nothing.
 */
package com.braleno.taxipassenger.ui.fragment.other

import android.os.Bundle
import android.view.View
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.base.BaseLazyFragment

class EmptyFragment : BaseLazyFragment() {

    override fun onLazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_empty

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }
}
