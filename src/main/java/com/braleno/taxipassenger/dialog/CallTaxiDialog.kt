/*
 * Builds a centred confirmation dialog for calling a taxi, with setters that fill the content text
 * and attach click listeners to the confirm and cancel views. The layout holds both a
 * single-confirm view and a two-button row. init forces two-button mode, and setSingleButtonMode
 * chooses which of the two is visible.
 */
package com.braleno.taxipassenger.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.quadedex.base.dialog.BaseDialog
import com.braleno.taxipassenger.R

class CallTaxiDialog {
    class Builder(context: Context): BaseDialog.Builder<Builder>(context){
        init {
            setContentView(R.layout.dialog_make_call_taxi_confirm)
            gravity(Gravity.CENTER)
            setAnimations(true)
            setSingleButtonMode(false)
        }

        fun setContent(content: CharSequence?): Builder {
            setText(R.id.tvContent, content)
            return this
        }

        fun setConfirmListener(listener: BaseDialog.OnClickListener<View>): Builder {
            setOnClickListener(R.id.tvConfirm, listener)
            return this
        }

        fun setCancelListener(listener: BaseDialog.OnClickListener<View>): Builder {
            setOnClickListener(R.id.tvCancel, listener)
            return this
        }

        /**
         * 设置单按钮模式
         */
        fun setSingleButtonMode(singleMode: Boolean): Builder {
            // After each call exactly one of the two button groups is visible. The hidden one uses
            // GONE, so it takes no layout space.
            if (singleMode) {
                setVisibility(R.id.tvSingleConfirm, android.view.View.VISIBLE)
                setVisibility(R.id.llDoubleButton, android.view.View.GONE)
            } else {
                setVisibility(R.id.llDoubleButton, android.view.View.VISIBLE)
                setVisibility(R.id.tvSingleConfirm, android.view.View.GONE)
            }
            return this
        }
    }

}
