package app.map.helper

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.braleno.taxipassenger.R
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Extension form of [EmptyViewHelper.showEmptyView], with its defaults: the no-data text and
 * icon, retry shown, no retry action.
 */
fun BaseQuickAdapter<*, *>.showEmptyView(
    context: Context?,
    string: String? = context?.getString(R.string.str_no_data),
    @DrawableRes icId: Int = R.drawable.ic_empty_no_data,
    showRetry: Boolean = true,
    retryClick: ((View) -> Unit)? = null
) {
    EmptyViewHelper.showEmptyView(this, context, string, icId, showRetry, retryClick)
}
