package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import app.widget.BaseStyledView
import com.braleno.taxipassenger.R

/**
 * Strip above the bottom panel with the one-key call-taxi button tv_yjjc; its activated state is
 * the one-key mode.
 */
class MapSafeCenterLayout(context: Context, attributeSet: AttributeSet? = null) :
    BaseStyledView(context, attributeSet) {

    override fun getLayoutId(): Int = R.layout.layout_map_safe_center

    override fun getStyleableAttrs(): IntArray? = null

    override fun applyAttributes(attrs: TypedArray?) {
    }

    fun isKeyTaxiMode(): Boolean = findViewById<TextView>(R.id.tv_yjjc).isActivated
}
