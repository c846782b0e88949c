/*
 * Builds a centred message dialog with either a single confirm button or a confirm/cancel pair,
 * both from one layout. Each setter targets one fixed view id and returns the builder, so calls
 * can be chained. init starts in two-button mode, so callers who want one button must call
 * setSingleButtonMode(true) and use the single-confirm setters. Text and listener setters for the
 * hidden group can still be called, but their views are not visible.
 */
package com.braleno.taxipassenger.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.quadedex.base.dialog.BaseDialog
import com.braleno.taxipassenger.R

class MessageDialog {
    class Builder(context: Context): BaseDialog.Builder<Builder>(context){
        init {
            setContentView(R.layout.dialog_make_call_message)
            gravity(Gravity.CENTER)
            setAnimations(true)
            setSingleButtonMode(false)
        }
        
        /**
         * 设置消息内容
         */
        fun setMessage(content: CharSequence?): Builder {
            setText(R.id.tvContent, content)
            return this
        }
        
        /**
         * 设置确定按钮点击监听
         */
        fun setConfirmListener(listener: BaseDialog.OnClickListener<View>): Builder {
            // Targets tvConfirm, which is a different view from tvSingleConfirm, so single-button
            // mode needs setSingleConfirmListener instead.
            setOnClickListener(R.id.tvConfirm, listener)
            return this
        }
        
        /**
         * 设置单按钮点击监听
         */
        fun setSingleConfirmListener(listener: BaseDialog.OnClickListener<View>): Builder {
            setOnClickListener(R.id.tvSingleConfirm, listener)
            return this
        }
        
        /**
         * 设置取消按钮点击监听
         */
        fun setCancelListener(listener: BaseDialog.OnClickListener<View>): Builder {
            setOnClickListener(R.id.tvCancel, listener)
            return this
        }
        
        /**
         * 设置确定按钮文本
         */
        fun setConfirmText(text: String): Builder {
            setText(R.id.tvConfirm, text)
            return this
        }
        
        /**
         * 设置单按钮文本
         */
        fun setSingleConfirmText(text: String): Builder {
            setText(R.id.tvSingleConfirm, text)
            return this
        }
        
        /**
         * 设置取消按钮文本
         */
        fun setCancelText(text: String): Builder {
            setText(R.id.tvCancel, text)
            return this
        }
        
        /**
         * 设置单按钮模式
         * @param singleMode true: 只显示单个按钮，false: 显示两个按钮
         */
        fun setSingleButtonMode(singleMode: Boolean): Builder {
            // Exactly one group ends up visible. GONE removes the other from layout, so the
            // dialog's height follows the chosen mode.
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
