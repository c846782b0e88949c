/*
 * Fragment base that inflates getLayoutId without attaching it, creates a loading helper in
 * onViewCreated and dismisses and releases in onDestroyView. showLoading therefore has effect only
 * between those two callbacks. initImmersionBar is left empty, so fragments built on this base
 * apply no bar styling of their own.
 */
package com.braleno.taxipassenger.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.common.core.util.ActivityCleaner
import app.map.helper.dismissAll
import app.ui.loading.LoadingDialogHelper
import com.gyf.immersionbar.components.ImmersionFragment
import com.braleno.taxipassenger.R

/**
 * 封装 Fragment 基类
 *
 * 同样接入 [LoadingDialogHelper]，并在 onDestroyView 时释放相关资源
 */
abstract class MyFragment : ImmersionFragment() {

    /**
     * 加载对话框
     */
    private var loadingDialog: LoadingDialogHelper? = null

    /**
     * 显示 Loading
     */
    fun showLoading(message: String = getString(R.string.loading)) {
        // requireContext throws if the fragment is not attached; before onViewCreated the helper
        // is null and nothing is shown.
        loadingDialog?.show(requireContext(), message)
    }

    /**
     * 关闭加载对话框
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new helper is made each time the view is created, for example when returning from the
        // back stack.
        loadingDialog = LoadingDialogHelper()
    }

    override fun onDestroyView() {
        dismissLoading()
        dismissAll()
        // Release runs on every view destruction, not only when the fragment itself is destroyed.
        requireActivity()?.let { ActivityCleaner.release(it) }
        super.onDestroyView()
    }

    override fun initImmersionBar() {
    }

    /**
     * Fragment 布局资源 id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int
}
