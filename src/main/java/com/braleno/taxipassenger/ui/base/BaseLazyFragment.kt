package com.braleno.taxipassenger.ui.base

/**
 * 懒加载 Fragment 基类
 *
 * 在首次 onResume 时触发一次 [onLazyLoad]，onDestroyView 后重置。
 */
abstract class BaseLazyFragment : BaseFragment() {

    private var loaded = false

    override fun onResume() {
        super.onResume()
        ensureLoaded()
    }

    fun ensureLoaded() {
        if (!loaded) {
            // Set before onLazyLoad so a nested ensureLoaded call cannot load twice.
            loaded = true
            onLazyLoad()
        }
    }

    override fun onDestroyView() {
        // Reset so the next onResume of this instance loads again, also into a view recreated
        // from the back stack.
        loaded = false
        super.onDestroyView()
    }

    /**
     * 懒加载数据请求
     */
    abstract fun onLazyLoad()
}
