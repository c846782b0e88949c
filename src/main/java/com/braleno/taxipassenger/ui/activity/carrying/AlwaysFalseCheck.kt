/*
 * Singleton predicate on LoadState; invoking it yields false and ignores its argument.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import app.network.LoadState

/**
 * 对任何加载状态都返回 false
 */
object AlwaysFalseCheck : (LoadState) -> Boolean {

    override fun invoke(state: LoadState): Boolean = false
}
