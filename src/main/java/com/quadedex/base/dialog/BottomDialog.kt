/*
 * Preconfigures a BaseDialog builder to show the given layout full width at the screen bottom,
 * dismissible by touching outside.
 */
package com.quadedex.base.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 *    desc   : 底部弹出 Dialog
 */
class BottomDialog {
    class Builder(context: Context, @LayoutRes layoutId: Int) : BaseDialog.Builder<Builder>(context) {

        init {
            setContentView(layoutId)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            setCanceledOnTouchOutside(true)
        }

    }
}
