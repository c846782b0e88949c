/*
 * Stateless LoadState predicate that rejects its input, whatever state is passed.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import app.network.LoadState

/**
 * 对任何加载状态都返回 false
 */
object AlwaysFalseCondition : (LoadState) -> Boolean {

    override fun invoke(state: LoadState): Boolean = false
}
