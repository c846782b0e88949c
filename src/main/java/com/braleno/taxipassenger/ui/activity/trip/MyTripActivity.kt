/*
 * Shows the passenger's trips one month at a time in a pull-to-refresh list, either to open a trip
 * or, in complaint mode, to pick one and hand it back to the caller. A resume or a pull resets the
 * calendar and asks the view model for that month. The result is filtered and replaces the list,
 * while footer taps ask for an earlier month and append it. The calendar is shared state:
 * showTrips reads it for the empty-month toast, then updatePageText steps it back one month.
 */
package com.braleno.taxipassenger.ui.activity.trip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.helper.createObserver
import app.util.CalendarHelper
import app.util.ToastUtil.postToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.OrderFormStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.ui.activity.carrying.CarryingActivity
import com.braleno.taxipassenger.ui.activity.complanint.ComplanintActivity
import com.braleno.taxipassenger.ui.activity.complanint.ComplanintAdapter
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 我的行程
 */
@Route(path = "/test/activity")
class MyTripActivity : BaseActivity(), OnRefreshListener, OnItemClickListener {

    lateinit var myTripAdapter: MyTripAdapter
    lateinit var complanintAdapter: ComplanintAdapter

    private var pageText: TextView? = null

    /**
     * Read from the launch extra in initView. It picks the shown adapter, the one that gets the
     * footer, and the click behaviour, so it must be set before initRecyclerView runs.
     */
    private var complanintMode = false

    private val viewModel by lazy { ViewModelProvider(this).get(MyTripViewModel::class.java) }

    private var calendarUtils = CalendarHelper()

    companion object {

        fun start(context: Context, isComplanint: Boolean) {
            val starter = Intent(context, MyTripActivity::class.java).apply {
                putExtra("extra_is_complanint", isComplanint)
            }
            context.startActivity(starter)
        }

        // Request code 100 lets the caller match the trip returned through setResult in
        // onItemClick.
        fun startForResult(context: BaseActivity, isComplanint: Boolean) {
            val starter = Intent(context, MyTripActivity::class.java).apply {
                putExtra("extra_is_complanint", isComplanint)
            }
            context.startActivityForResult(starter, 100)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_trip

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A trip already complained about only shows a toast. Any other trip goes into the result
        // Intent with extra_need_request set to false, and the screen closes with RESULT_OK
        // instead of opening a new screen.
        if (complanintMode) {
            //投诉模式
            val trip = adapter.getItem(position) as MyTripBeanItem
            if (trip.isComplain) {
                postToast(this, "已经投诉过了")
                return
            }
            val data = Intent(this, ComplanintActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("extra_need_request", false)
            bundle.putParcelable("extra_complanint_order", trip)
            data.putExtras(bundle)
            setResult(Activity.RESULT_OK, data)
            finish()
            return
        }

        // Normal mode opens the trip screen with the order id as text, the in-progress flag and
        // the pay type, which is null when the trip has no charge.
        val trip = myTripAdapter.getItem(position)
        val data = CarryIntentData.fromOrderId(trip.orderId.toString())
        val payType = trip.orderCharge?.pay_type?.toString()
        CarryingActivity.start(this, data, trip.isProgress, payType)
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts from a fresh calendar with a refresh request, so older months loaded
        // through the footer are replaced.
        reloadTrips()
    }

    private fun addFootView() {
        val footView = LayoutInflater.from(this)
            .inflate(R.layout.foot_my_trip, findViewById<RecyclerView>(R.id.rvMyTrip), false)
        // Load-more is disabled, so footer taps are the only paging path. Passing false keeps the
        // refresh month unchanged in the view model, so the result is appended.
        footView.setOnClickListener {
            viewModel.requestTrips(false, calendarUtils)
        }

        pageText = footView.findViewById(R.id.tvPageText)
        if (complanintMode) {
            complanintAdapter.addFooterView(footView)
        } else {
            myTripAdapter.addFooterView(footView)
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun updatePageText() {
        // Runs after each result is shown. The day is set to 1 before the month is stepped back,
        // and the footer names the month now held, which the next tap loads. For example, after
        // May (index 4) is shown, the index becomes 3 and the footer reads April.
        calendarUtils.setDayOfMonth(1)
        calendarUtils.month = calendarUtils.month - 1
        pageText?.text = getString(
            R.string.template_month_trip_desc,
            calendarUtils.year.toString(),
            (calendarUtils.month + 1).toString()
        )
    }

    private fun initRecyclerView() {
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        smartRefreshLayout.setEnableLoadMore(false)

        val rvMyTrip = findViewById<RecyclerView>(R.id.rvMyTrip)
        rvMyTrip.layoutManager = LinearLayoutManager(this)
        myTripAdapter = MyTripAdapter()
        complanintAdapter = ComplanintAdapter()
        rvMyTrip.adapter = if (complanintMode) complanintAdapter else myTripAdapter

        myTripAdapter.setOnItemClickListener(this)
        complanintAdapter.setOnItemClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        addFootView()
    }

    private fun observeTrips() {
        viewModel.getTrips().observe(
            this,
            createObserver({
                // Pay-pending trips whose amount is "0.00", null or empty are dropped, and every
                // other trip keeps its order. A result with null data shows nothing.
                val filteredList = mutableListOf<MyTripBeanItem>()
                if (it.data != null) {
                    it.data!!.forEach { itemBean ->
                        // 待支付订单的金额为 0.00 或为空时不显示
                        if (OrderFormStatus.isPayPending(itemBean.orderStatus?.status)) {
                            if (itemBean.orderCharge?.amount.equals("0.00")) {
                                return@forEach
                            }

                            if (itemBean.orderCharge?.amount.isNullOrEmpty()) {
                                return@forEach
                            }
                        }

                        filteredList.add(itemBean)

                    }
                    showTrips(filteredList)
                }
            }, onFailure = {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            })
        )
    }

    private fun reloadTrips() {
        calendarUtils = CalendarHelper()
        viewModel.requestTrips(true, calendarUtils)
    }

    override fun initView(savedInstanceState: Bundle?) {
        complanintMode = intent.getBooleanExtra("extra_is_complanint", false)

        observeTrips()
        initRecyclerView()
    }

    @SuppressLint("StringFormatMatches")
    private fun showTrips(data: MutableList<MyTripBeanItem>?) {
        // A refresh result replaces the list and ends the pull animation, while a footer result is
        // appended below.
        if (viewModel.isMonthLoaded()) {
            if (complanintMode) complanintAdapter.setNewInstance(data) else {
                myTripAdapter.setNewInstance(data)
            }
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        } else {
            if (complanintMode) complanintAdapter.addData(data ?: ArrayList())
            else myTripAdapter.addData(data ?: ArrayList())
        }

        // Only a non-null empty list raises the toast. It names the month just loaded, because
        // updatePageText steps the calendar back only afterwards.
        if (data?.isNotEmpty() == false) {
            postToast(
                this, getString(
                    R.string.tips_not_found_month_trip,
                    calendarUtils.year.toString(),
                    (calendarUtils.month + 1).toString()
                )
            )
        }

        updatePageText()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadTrips()
    }

}
