/*
 * Lets view models read string resources through BaseApplication's shared context, with getString
 * giving the same result as getAppString.
 */
package com.braleno.taxipassenger.ui.base

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.base.BaseApplication

/**
 * 基础 ViewModel
 *
 * 提供从应用 Context 读取字符串资源的方法。
 */
open class BaseViewModel : ViewModel() {

    fun getAppString(@StringRes resId: Int): String = BaseApplication.context.getString(resId)

    fun getString(@StringRes resId: Int): String = getAppString(resId)

}
