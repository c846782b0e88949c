/*
 * View inflated from laycon_develop_enter that calls show(false) on itself when its attributes are
 * applied and opens DevelopActivity when clicked. It declares no styleable attributes, so
 * applyAttributes ignores typedArray and only sets up this state and click handling.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import app.concurrent.show
import app.widget.BaseStyledView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.develop.DevelopActivity

class DevelopEnterLayout(
    context: Context, attributeSet: AttributeSet? = null
) : BaseStyledView(context, attributeSet) {
    override fun applyAttributes(typedArray: TypedArray?) {
        //###    隐藏
        show(false)

        //###    点击进入开发者页面
        setOnClickListener { DevelopActivity.start(context) }
    }

    override fun getStyleableAttrs() = null

    @LayoutRes
    override fun getLayoutId() = R.layout.laycon_develop_enter
}
