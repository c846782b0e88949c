/*
 * Passes the three standard View constructors straight to Fresco's SimpleDraweeView, so the view
 * can be built in code or inflated from XML.
 */
package com.braleno.taxipassenger.fresco

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

class FrescoImageView : SimpleDraweeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
}
