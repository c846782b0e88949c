/*
 * Bottom panel with a two-tab bar: selecting the second tab slides a reservation row open, and
 * selecting the first slides it shut. Tapping that row opens a lazily built bottom dialog, and
 * setters update the start and end point texts. applyAttributes wires it up in order: tabs, then
 * the height animator, which records the row's layout height and collapses it to 0, then the row's
 * click. animateReservation reuses one ValueAnimator and swaps its update listener to grow or
 * shrink the row.
 */
package com.braleno.taxipassenger.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import app.concurrent.show
import app.init.TextHighlighter
import app.util.Logger
import app.widget.BaseStyledView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.BottomDialog
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.TabEntity
import kotlinx.android.synthetic.main.laxxze_taxi_main_bottom.view.*

class MainBottomTaxiLayout(
    context: Context, attributeSet: AttributeSet? = null
) : BaseStyledView(context, attributeSet) {

    /** 预约的动画对象 */
    private lateinit var heightAnimator: ValueAnimator
    /** 保存预约的高度 */
    private var reservationHeight = 0

    /** 赋值预约的动画对象 */
    private fun setupReservationAnimator() {
        //###    保存预约的高度
        val layoutParams = ll_reservation.layoutParams
        // The layout must give ll_reservation a fixed pixel height, because a negative
        // MATCH_PARENT or WRAP_CONTENT constant would otherwise become the animation target.
        reservationHeight = layoutParams.height
        //###    赋值预约的动画对象
        heightAnimator = ValueAnimator.ofInt(reservationHeight)
        //###    预约收起的高度动画开始值为0
        layoutParams.height = 0
        // Assigning layoutParams again applies the collapse to 0, so the row starts hidden.
        ll_reservation.layoutParams = layoutParams
    }

    /** 设置底部的 tabs */
    private fun setupTabs() {
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            // Positions follow the order given to setTabData below: 0 hides the row and 1 shows
            // it.
            override fun onTabSelect(position: Int) {
                //###    第二个 tab 显示预约
                animateReservation(position == 1)
            }
            // Tapping the tab that is already selected leaves the row as it is.
            override fun onTabReselect(position: Int) {}
        })

        val tabEntityList = ArrayList<CustomTabEntity>()
        tabEntityList.add(TabEntity(getResString(R.string.current_now)))
        tabEntityList.add(TabEntity(getResString(R.string.reserve_now)))
        tab_layout.setTabData(tabEntityList)
    }

    /** 预约的对话框 */
    private var dialog: BaseDialog? = null
    /** 显示一个对话框 */
    private fun showDialog() {
        // The dialog is built once and cached, so later taps reuse the same instance and its
        // listeners.
        if (dialog == null) {
            val builder = BottomDialog.Builder(context, R.layout.laycon_taxi_reservation_dialog_content)
            builder.setOnClickListener(
                R.id.iv_dialog_close,
                onDismissClickListener
            )
            builder.setOnClickListener(R.id.tv_dialog_submit, onConfirmListener)
            dialog = builder.create()
        }
        dialog?.show()
    }

    override fun getLayoutId() = R.layout.laxxze_taxi_main_bottom

    override fun getStyleableAttrs() = null

    override fun applyAttributes(typedArray: TypedArray?) {

        // heightAnimator is lateinit, so a tab selection must not reach animateReservation before
        // setupReservationAnimator assigns it.
        setupTabs()
        //###    赋值预约的动画对象
        setupReservationAnimator()
        //###    设置预约的点击事件
        ll_reservation.setOnClickListener { showDialog() }
    }

    /** 更新 ui
     * @param isDisplaying true: 显示叫车 ui, false: 显示起点终点 ui */
    fun updateButtons(isDisplaying: Boolean) {
        //###    起点&终点
        ll_end.show(!isDisplaying)
        //###    叫车
        bt_call_taxi.show(isDisplaying)
    }

    /** 预约的动画
     * @param show true: 显示, false: 隐藏 */
    private fun animateReservation(show: Boolean) {
        //###    清空所有监听器
        heightAnimator.removeAllUpdateListeners()
        // Earlier listeners were removed above, so only this direction writes the height. The
        // animator runs from 0 up to reservationHeight; showing uses that value directly and
        // hiding mirrors it. With reservationHeight 120, a frame value of 30 gives a height of 30
        // when opening and 90 when closing.
        heightAnimator.addUpdateListener { animation ->
            val h = animation.animatedValue as Int
            val layoutParams = ll_reservation.layoutParams
            if (show) {
                layoutParams.height = h
            } else {
                layoutParams.height = reservationHeight - h
            }
            ll_reservation.layoutParams = layoutParams
        }

        heightAnimator.duration = 500
        heightAnimator.start()
    }

    /** 预约的确认事件 */
    private val onConfirmListener = object : BaseDialog.OnClickListener<View?> {
        override fun onClick(dialog: BaseDialog?, v: View?) {}
    }
    /** 预约的取消事件 */
    private val onDismissClickListener = object : BaseDialog.OnClickListener<View?> {
        // Dismissing keeps the instance in dialog, so showDialog shows the same one again.
        override fun onClick(dialog: BaseDialog?, itemView: View?) {
            dialog?.dismiss()
        }
    }

    /** 设置开始点文字 */
    fun setStartPointText(startPointText: String) {
        Logger.logWithTag(getTAG(), "startPointText  " + startPointText)
        // Empty input is ignored and the previous start text stays.
        if (startPointText.isNotEmpty()) {
            //###    开始点
            tv_start_point.text = startPointText
        }
    }
    /** 设置带高亮的开始点文字 */
    fun setStartSpanText(startPointText: String) {
        Logger.logWithTag(getTAG(), "setStartSpanText  " + startPointText)
        if (startPointText.isNotEmpty()) {
            //###    高亮显示文字
            val text = String.format("从 %s 出发", startPointText)
            // The start text is placed in a fixed sentence and passed as the part to highlight in
            // textDarkGray; as above, empty input keeps the old text.
            val spannable = TextHighlighter.getInstance().highlight(
                text, startPointText, resources.getColor(R.color.textDarkGray)
            )

            //###    开始点
            tv_start_point.text = spannable
        }
    }

    /** 设置结束点文字 */
    fun setEndPointText(endPointText: String) {
        //###    结束点
        tv_end_point.text = endPointText
    }
    /** 返回开始点的 TextView */
    fun getTextStartPoint() = tv_start_point
}
