/*
 * Edit text that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. The icon comes from
 * styleable index 0 or a bundled fallback and is kept in clearIcon. A text watcher and a focus
 * listener both call updateClearIcon, which adds or removes the drawable. onTouchEvent only clears
 * the text and relies on the watcher to hide the icon.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.braleno.taxipassenger.R

/** 带清除图标的输入框 */
class ClearEditText(
    context: Context, attributeSet: AttributeSet? = null
) : AppCompatEditText(context, attributeSet) {

    /** 清除图标 drawable */
    private val clearIcon: Drawable

    init {

        //###    从 xml 属性中获取清除图标
        var drawable =
            context.obtainStyledAttributes(attributeSet, R.styleable.ClearEditText).run { getDrawable(0).also { recycle() } }
        // A missing attribute leaves the drawable null, so the bundled image is used; the !!
        // assumes that resource exists.
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, R.drawable.img_edit_text_clear_x)!!
        }
        /** 清除图标 drawable */
        clearIcon = drawable

        //###    TextWatcher 和 OnFocusChangeListener
        setupListeners()
    }

    /**
     * The hit zone is the strip from width minus compoundPaddingRight to the right edge, and it
     * counts only while a right drawable is set. For example, width 600 and compoundPaddingRight
     * 80 accept x from 520 to 600. The event still goes to super, so normal cursor handling runs.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            //指尖触摸的位置
            if (isClearIconTouched(event.x)) {
                //清除内容
                text?.clear()
            }
        }
        return super.onTouchEvent(event)
    }
    /**
     * 判断是否触摸到了清除图标的位置
     * @param x 触摸的 x 坐标 */
    private fun isClearIconTouched(x: Float) = compoundDrawables[2] != null &&
            x >= (width - compoundPaddingRight) && x <= (width)

    /** 注册监听器
     * ###    TextWatcher 和 OnFocusChangeListener */
    private fun setupListeners() {

        addTextChangedListener(object : TextWatcher {
            // Clearing from onTouchEvent also lands here, so the length check below removes the
            // icon once the text is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //###    更新清除图标
                updateClearIcon()
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updateClearIcon()
            } else {
                // Passing null for all four slots removes every compound drawable, so the icon
                // disappears whenever focus leaves.
                setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /** 更新图标
     * * 输入框有内容会显示清除图标
     * * 输入框无内容会隐藏清除图标 */
    private fun updateClearIcon() = if (length() > 0) {
        // Skipping an icon that is already shown avoids setting the drawables again on every
        // keystroke.
        if (compoundDrawables[2] != null) {
            //图标已显示, 无需处理
        } else {
            //###    显示图标
            clearIcon.run { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            // setCompoundDrawables draws the drawable at its own bounds, which is why setBounds is
            // called just before.
            setCompoundDrawables(null, null, clearIcon, null)
        }
    } else {
        setCompoundDrawables(null, null, null, null)
    }
}
