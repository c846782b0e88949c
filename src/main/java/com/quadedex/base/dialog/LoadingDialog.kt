/*
 * Builds a centered wait dialog from a fixed layout that neither the back key nor an outside touch
 * can cancel. Its message line hides when no text is set. The outer class only groups the builder,
 * since its constructor is private.
 */
package com.quadedex.base.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.braleno.taxipassenger.R

/**
 *    desc   : 等待对话框
 */
class LoadingDialog
/**
 * 不允许外部直接创建
 */
private constructor() {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val messageView: TextView
        private val progressBar: ProgressBar

        init {
            setContentView(R.layout.layout_loading_dialog)

            // 1. 自定义动画效果
            setAnimStyle(android.R.style.Animation_Toast)
            // 2. Dialog 重心位置
            setGravity(Gravity.CENTER)

            // 4. 按系统返回键能否取消
            setCancelable(false)
            // 5. 触摸外层能否取消
            setCanceledOnTouchOutside(false)

            // These are looked up once, right after the layout is set, so setMessage and create
            // can use them directly.
            messageView = findViewById<TextView>(R.id.tv_dialog_wait_message)
            progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        }

        fun setMessage(text: CharSequence?): Builder {
            messageView.text = text
            // Null text hides the line, but an empty string keeps it visible until create checks
            // it again.
            messageView.visibility = if (text == null) View.GONE else View.VISIBLE
            return this
        }

        // 没有信息的情况下隐藏
        override fun create(): BaseDialog {
            if ("" == messageView.text.toString()) {
                messageView.setVisibility(View.GONE)
            }
            return super.create()
        }
    }
}
