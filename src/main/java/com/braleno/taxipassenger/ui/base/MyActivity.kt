/*
 * Base for screens. onCreate inflates the layout, registers the activity in ActivityTracker's
 * stack, sets up the title bar and then the immersion bar, creates the loading helper and finally
 * calls initView. Because immersionBar is lateinit and assigned in initImmersionBar,
 * setTitleBarView and initStatusBar only work after that step. The title bar's left button goes
 * through onLeftClick to onBack, which subclasses can override. onDestroy dismisses dialogs and
 * pops the stack entry that onCreate pushed; finish additionally releases through ActivityCleaner.
 */
package com.braleno.taxipassenger.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import app.common.core.util.ActivityCleaner
import app.common.ui.listener.OnLeftClickListener
import app.map.helper.dismissAll
import app.ui.loading.ActivityTracker
import app.ui.loading.LoadingDialogHelper
import com.gyf.immersionbar.ImmersionBar
import com.quadedex.titlebar.TitleBar
import com.braleno.taxipassenger.R
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * 封装 Activity 基类
 *
 * - 封装加载对话框（[LoadingDialogHelper]）
 * - 使用 [ImmersionBar] 管理状态栏、导航栏与 [TitleBar]
 */
abstract class MyActivity : SwipeBackActivity(), OnLeftClickListener {

    /**
     * 沉浸式状态栏
     */
    lateinit var immersionBar: ImmersionBar

    /**
     * 加载对话框
     */
    private var loadingDialog: LoadingDialogHelper? = null

    /**
     * 需要加载对话框时（例如请求服务），调用以下方法处理
     *
     * ```
     * showLoading()
     *
     * or
     *
     * showLoading("正在加载...")
     *
     * dismissLoading()
     * ```
     */
    fun showLoading(message: String = getString(R.string.loading)) {
        // loadingDialog is null until onCreate creates it, so an earlier call shows nothing.
        loadingDialog?.show(this, message)
    }

    /**
     * 关闭加载对话框
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * 当前页面名称
     */
    @Suppress("LeakingThis")
    var pageName: String = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips inflation; titleBar then returns null and the title bar helpers
        // do nothing.
        if (getLayoutId() != 0) setContentView(getLayoutId())

        // This entry is popped in onDestroy.
        ActivityTracker.ActivityStack.push(this)

        // Runs before initView, so subclass overrides such as WebViewActivity's set titles before
        // the page content is built.
        initTitleBar()
        initImmersionBar()

        // Created before initView, so showLoading works from inside a subclass's initView.
        loadingDialog = LoadingDialogHelper()
        initView(savedInstanceState)
    }

    open fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor(R.color.transl)
            .statusBarDarkFont(isStatusBarDarkFont(), 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
        // By default titleBarView is null, so the default path fits content to system windows with
        // a coloured status bar. A subclass that overrides titleBarView instead gets the
        // transparent bar laid over that view.
        titleBarView?.let {
            setTitleBarView(it)
        } ?: run {
            initStatusBar()
        }
    }

    /**
     * 子页面重载此方法初始化页面视图。
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化 TitleBar
     *
     * 如需特殊配置，请重写此方法配置标题、按钮等状态
     */
    open fun initTitleBar() {
        titleBar?.setLeftOnClickListener(this)
    }

    /**
     * 以传入的标题栏 View 配置沉浸式状态栏
     */
    fun setTitleBarView(view: View) {
        immersionBar.fitsSystemWindows(false)
            .titleBar(view)
            .init()
    }

    fun initStatusBar() {
        immersionBar.statusBarColor(R.color.transl)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 状态栏是否使用深色字体
     */
    open fun isStatusBarDarkFont(): Boolean = true

    /**
     * 在根 XML 找不到该控件时返回 null
     */
    val titleBar: TitleBar?
        get() {
            val view = findViewById<View>(R.id.my_title_bar)
            // Returns null also when a view with that id exists but is not a TitleBar.
            return if (view is TitleBar) view else null
        }

    open val titleBarView: View?
        get() = null

    override fun onLeftClick(v: View) {
        // Routed through the overridable onBack, so subclasses decide what the left button does.
        onBack()
    }

    open fun onBack() {
        finish()
    }

    /**
     * 用于填充页面的根 XML id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /** Shows or hides the title bar. */
    fun setTitleVisible(visible: Boolean) {
        // Does nothing when the layout has no TitleBar.
        titleBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleBarVisible(visible: Boolean) = setTitleVisible(visible)

    /** Turns the base screen features (the title bar) on or off. */
    fun setBaseFeatureEnabled(enabled: Boolean) = setTitleVisible(enabled)

    /**
     * Copies pageName's value at construction; later changes to pageName do not change the log
     * tag.
     */
    private var logTag: String = pageName

    fun setLogTag(tag: String) {
        logTag = tag
    }

    fun getLogTag(): String = logTag

    override fun onDestroy() {
        // Dismissed before the stack entry is removed.
        dismissLoading()
        dismissAll()
        ActivityTracker.ActivityStack.pop(this)
        super.onDestroy()
    }

    override fun finish() {
        // Runs only on explicit finish calls, before super.finish; onDestroy still follows later.
        ActivityCleaner.release(this)
        super.finish()
    }
}
