/*
 * Singleton LoadState filter whose invoke ignores the state, so nothing ever passes it.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import app.network.LoadState

/**
 * 对任何加载状态都返回 false
 */
object AlwaysFalseFilter : (LoadState) -> Boolean {

    override fun invoke(state: LoadState): Boolean = false
}
