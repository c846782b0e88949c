/*
 * Runs the first-launch guide. A three-image pager is shown with matching indicator dots. A
 * non-cancelable notice dialog with agreement links opens at the same time. Choosing allow records
 * that the guide was shown. Choosing refuse, through DismissListener, finishes all tracked
 * activities. The button on the last page also records the guide as shown, then opens MainActivity
 * or LoginActivity depending on the login state and finishes this screen.
 */
package com.braleno.taxipassenger.ui.activity.guide

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.NomalDialog
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.blankj.utilcode.util.SpanUtils

import app.concurrent.show
import app.user.session.UserSession

import org.jetbrains.anko.dip as dp2px

import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity() {

    // Index of the dot that is currently selected. It starts at 0 to match the first dot that
    // addDots selects.
    private var currentIndex = 0
    private val viewModel: GuideViewModel by lazy { ViewModelProvider(this).get(GuideViewModel::class.java) }


    // Builds a span that opens the given url in WebViewActivity and draws its text green without
    // an underline.
    private fun createLinkSpan(url: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(this@GuideActivity, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@GuideActivity, R.color.text_color_green)
                ds.isUnderlineText = false
            }
        }
    }

    // In SpanUtils, each setClickSpan applies to the segment appended just before it, so only the
    // two agreement titles become links.
    private fun buildAgreementText(): SpannableStringBuilder = SpanUtils().run {
        append(getString(R.string.text_click_agree_string))
        append(getString(R.string.private_traveling_agreement_string))
        setClickSpan(createLinkSpan(CommonUrl.Web.goOutAgreement))
        append(getString(R.string.and_string))
        append(getString(R.string.private_service_agreement_string))
        setClickSpan(createLinkSpan(CommonUrl.Web.privateAgreement))
        append(getString(R.string.mga_string))
    }.create()

    /**
     * vp
     */
    private fun initViewPager() {
        val pageIds = listOf(R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2)
        addDots(pageIds)

        // The adapter and the dots come from the same pageIds list, so a page index is also a dot
        // index in llDots.
        viewPager.adapter = GuideVpAdapter(pageIds)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // show() gets true only for the last page, for example position 2 of three pages.
                tvTrip.show(position == pageIds.size - 1)
                // getChildAt returns null for an index with no dot, and the catch keeps that from
                // ending the callback with a crash.
                try {
                    llDots.getChildAt(position).isSelected = true
                    llDots.getChildAt(currentIndex).isSelected = false
                    currentIndex = position
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 显示引导页最开始的弹窗提示并填充链接
     */
    private fun showNoticeDialog() {
        val builder = NomalDialog.Builder(this)
        builder.setContentView(R.layout.dialog_guide_centent)
        // With no cancel, the user must pick allow or refuse before the guide can be used.
        builder.setCancelable(false)
        builder.setOnClickListener(R.id.tv_allow, object : BaseDialog.OnClickListener<View> {
            override fun onClick(dialog: BaseDialog?, view: View?) {
                dialog?.dismiss()
                viewModel.markGuideShown()
            }
        })
        builder.setOnClickListener(R.id.tv_refuse, DismissListener)

        // The content view exists only after show(), so tv_content is looked up and filled
        // afterwards. The !! throws if the layout lacks that id.
        val dialog = builder.show()
        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)!!
        // Without LinkMovementMethod the ClickableSpans in the agreement text would not receive
        // taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = buildAgreementText()
    }

    private fun navigateToNext() {
        if (UserSession.instance.isLoggedIn()) MainActivity.start(this) else LoginActivity.launcher.start(this)
        // Finishing removes the guide from the back stack, so pressing back from the next screen
        // does not return here.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarVisible(false)
        // The pager and dots are built before the dialog opens, so they are already in place
        // behind it.
        initViewPager()
        tvTrip.setOnClickListener {
            viewModel.markGuideShown()
            navigateToNext()
        }
        showNoticeDialog()
    }

    private fun addDots(list: List<Int>) {
        list.forEach {
            val imageView = ImageView(this)
            imageView.setBackgroundResource(R.drawable.dot_command)
            // Each dot is 10dp square with a 12dp gap on its right.
            val params = LinearLayout.LayoutParams(dp2px(10), dp2px(10))
            params.rightMargin = dp2px(12)
            imageView.layoutParams = params
            llDots.addView(imageView)
        }
        // Marks the first dot selected to match the first page, which the pager shows without
        // calling onPageSelected.
        llDots.getChildAt(0).isSelected = true
    }

}
