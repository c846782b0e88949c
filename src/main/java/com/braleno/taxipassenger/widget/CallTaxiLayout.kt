/*
 * Shows the call-taxi panel from layout_call_taxi and renders the estimated fare; it reads no
 * custom XML attributes.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.widget.BaseStyledView
import com.braleno.taxipassenger.R
import com.blankj.utilcode.util.SpanUtils
import org.jetbrains.anko.sp

class CallTaxiLayout constructor(context: Context, attrs: AttributeSet?) : BaseStyledView(context, attrs) {

    
    override fun getLayoutId() = R.layout.layout_call_taxi

    override fun getStyleableAttrs(): IntArray? =null


    override fun applyAttributes(typedArray: TypedArray?) {
    }


    /**
     * Builds one styled string: the label and a space, then the price in app_orange at 28sp, then
     * a space and the unit. SpanUtils applies the color and size to the segment appended just
     * before them, so only the price is styled.
     */
    fun setEstimatedPrice(price: String) {
        val textView = findViewById<TextView>(R.id.tv_estimated_price)
        val spanUtils = SpanUtils().apply {
            append(context.getString(R.string.estimated_price) + " ")
            append(price)
            setForegroundColor(ContextCompat.getColor(context, R.color.app_orange))
            setFontSize(context.sp(28))
            append(" " + context.getString(R.string.taxi_price_unit))

        }
        textView.text = spanUtils.create()
    }
}
