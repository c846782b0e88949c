/*
 * Shows a taxi hint in a single TextView. When given a blank hint, it falls back to a text built
 * from string resources, unless PassengerApp.getTaxiHint() passes isNotBlankText, in which case
 * the fallback leaves the view unchanged.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView

import com.braleno.taxipassenger.R

import app.base2.PassengerApp
import app.concurrent.isNotBlankText
import app.widget.BaseStyledView

class TaxiHintTextLayout(context: Context, attributeSet: AttributeSet?) :
    BaseStyledView(context, attributeSet) {
    override fun getLayoutId(): Int = R.layout.layout_taxi_hint_text

    override fun getStyleableAttrs(): IntArray? {
        return null
    }

    override fun applyAttributes(array: TypedArray?) {
        setDefaultHint()
    }

    /**
     * isYjjc picks the second part of the text, txt_hongliuchengbazhe or txt_chuzuche, each joined
     * to txt_yjjc1 with a colon and a space.
     */
    fun setDefaultHint(isYjjc: Boolean = false) {
        if (PassengerApp.getTaxiHint().isNotBlankText()) {
            return
        }
        if (isYjjc) {
            showHint(
                context.getString(R.string.txt_yjjc1) + ": " + context.getString(
                    R.string.txt_hongliuchengbazhe
                )
            )
        } else {
            showHint(
                context.getString(R.string.txt_yjjc1) + ": " + context.getString(
                    R.string.txt_chuzuche
                )
            )
        }
    }

    /**
     * A blank hint is not shown; setDefaultHint decides what to show, using the same isYjjc.
     */
    fun showHint(hint: String, isYjjc: Boolean = false) {
        if (hint.isNotBlankText()) {
            findViewById<TextView>(R.id.tv_taxi_hint).text = hint
        } else {
            setDefaultHint(isYjjc)
        }
    }
}
