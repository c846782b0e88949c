/*
 * Lets the passenger cancel an order by choosing a reason. The order id arrives as an intent
 * extra; a blank id shows a toast and closes the screen. A fixed list of reasons is shown in a
 * single-choice list. Tapping a row selects it and activates the commit button. Committing sends
 * the pair of reason and order id to OrderFormViewModel.cancelTrigger, and the screen closes when
 * cancelResult reports true.
 */
package com.braleno.taxipassenger.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.concurrent.isNotBlankText
import app.map.helper.createObserver
import app.util.ToastUtil
import org.jetbrains.anko.dip
import com.quadedex.respository.model.ItemCancelOrderBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.braleno.taxipassenger.widget.itemdecoration.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_cancel_order.*

class CancelOrderActivity : BaseActivity() {

    companion object {
        fun start(context: Context,orderId: String?) {
            val intent = Intent(context, CancelOrderActivity::class.java)
            // The key must match the one read in initView. A null id is allowed here and becomes
            // an empty string when it is read.
            intent.putExtra("EXTRA_ORDER_ID", orderId)
            context.startActivity(intent)
        }
    }

    // Created on first use in observeResult and scoped to this activity.
    private val viewModel by lazy { ViewModelProvider(this).get(OrderFormViewModel::class.java)}

    private val cancelReasons = ArrayList<ItemCancelOrderBean>()
    private var orderId = ""

    // Assigned in setupRecycler. submitCancel uses it only on a click, which can arrive only after
    // initView has finished.
    private lateinit var mCancelOrderAdapter: CancelOrderAdapter

    override fun getLayoutId() = R.layout.activity_cancel_order

    override fun initView(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra("EXTRA_ORDER_ID") ?: ""

        // The early return leaves the observer, the reasons and the list all unset for the brief
        // time before the screen closes.
        if (!orderId.isNotBlankText()){
            ToastUtil.postToast(this, getString(R.string.dingdanyouwu))
            finish()
            return
        }else{
            // The commit button only looks inactive at this point; it still takes clicks, and
            // submitCancel checks for a selection itself.
            tv_commit.isActivated = false
            tv_commit.setOnClickListener { submitCancel() }
        }

        // The observer is registered before any cancel can be triggered, so no result is missed.
        observeResult()

        // The reasons must be filled before setupRecycler hands the list to the adapter.
        initReasons()

        setupRecycler()

    }

    private fun submitCancel() {
        // getSelected is -1 until a row is tapped, so with no choice made the user gets a toast
        // instead of a request.
        if(mCancelOrderAdapter.getSelected() >= 0){
            // The pair holds the reason name first and the order id second, in the order the view
            // model passes them to repository.cancelOrder.
            viewModel.cancelTrigger.value = Pair(mCancelOrderAdapter.getSelectedItem().name,orderId)
        }else{
            ToastUtil.showToast(this, "请选择原因")
        }
    }

    private fun initReasons() {
        cancelReasons.add(ItemCancelOrderBean(getString(R.string.xingchengyoubian)))
        cancelReasons.add(ItemCancelOrderBean(getString(R.string.qitapingtjiedan)))
        cancelReasons.add(ItemCancelOrderBean(getString(R.string.sijichidao)))
        cancelReasons.add(ItemCancelOrderBean(getString(R.string.sijixieshangquxiao)))
        cancelReasons.add(ItemCancelOrderBean(getString(R.string.sijijuzai)))
        cancelReasons.add(ItemCancelOrderBean(getString(R.string.qitayuanyin)))
    }

    private fun setupRecycler() {
        rvCancelOrder.layoutManager = LinearLayoutManager(this)
        mCancelOrderAdapter = CancelOrderAdapter(cancelReasons)
        // Draws 1dp dividers inset 15dp from each side.
        rvCancelOrder.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_main_line))
                .margin(this.dip(15),this.dip(15))
                .size(this.dip(1)).build())
        rvCancelOrder.adapter = mCancelOrderAdapter
        mCancelOrderAdapter.setOnItemClickListener { _, _, position ->
            mCancelOrderAdapter.setSelected(position)
            // Once any row has been chosen, the button stays active, because selection can change
            // but never clear.
            tv_commit.isActivated = true
        }
    }

    private fun observeResult() {

        viewModel.cancelResult.observe(this,
                this@CancelOrderActivity.createObserver({ result ->
            if(result.data!!){
                finish()
            }
        }))

    }

}
