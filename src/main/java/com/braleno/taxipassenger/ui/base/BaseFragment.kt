/*
 * Calls the subclass's initView right after the base onViewCreated, so MyFragment has already
 * created its loading helper when subclass setup runs.
 */
package com.braleno.taxipassenger.ui.base

import android.os.Bundle
import android.view.View

/**
 * Fragment 基类
 *
 * 在 onViewCreated 中回调 [initView]。
 */
abstract class BaseFragment : MyFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }

    /**
     * 初始化页面 UI
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)
}
