package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.concurrent.show
import app.widget.BaseStyledView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.jmessage.adapter.TopLineAdapter
import com.quadedex.respository.model.HomeNoticeBean
import com.youth.banner.Banner

/**
 * Bottom hint of the home map: a one-line order status (tv_main_hint) and, while no status is
 * shown, the scrolling home notices (noticeBanner).
 */
class MainHintLayout(context: Context, attributeSet: AttributeSet? = null) :
    BaseStyledView(context, attributeSet) {

    /** Whether the notice banner may be shown at all. */
    private var noticeStyle = false

    override fun getLayoutId(): Int = R.layout.layout_main_hint

    override fun getStyleableAttrs(): IntArray? = null

    override fun applyAttributes(attrs: TypedArray?) {
    }

    /** true: notices are shown while there is no order status. */
    fun setHintStyle(showNotice: Boolean) {
        noticeStyle = showNotice
        findViewById<View>(R.id.noticeBanner).show(showNotice)
    }

    fun setNoticeAdapter(notices: List<HomeNoticeBean>) {
        val banner = findViewById<Banner<HomeNoticeBean, TopLineAdapter>>(R.id.noticeBanner)
        banner.setOrientation(Banner.VERTICAL)
        banner.setAdapter(TopLineAdapter(notices))
        banner.isAutoLoop(true)
        banner.start()
    }

    /**
     * Shows the status text, or hides it when hideHint is set. keyMode marks the text as one-key
     * mode (activated); restoringState brings the notices back while the status is hidden.
     */
    fun setHint(hint: String, keyMode: Boolean, restoringState: Boolean, hideHint: Boolean) {
        val tvHint = findViewById<TextView>(R.id.tv_main_hint)
        tvHint.text = hint
        tvHint.isActivated = keyMode
        tvHint.show(!hideHint)
        if (restoringState) {
            findViewById<View>(R.id.noticeBanner).show(noticeStyle && hideHint)
        }
    }
}
