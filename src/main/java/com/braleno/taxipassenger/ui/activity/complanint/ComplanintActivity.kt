/*
 * Runs a screen for filing a complaint about one trip order. The screen shows the order's details,
 * a three-column grid of selectable labels, and name, phone and content fields. The order comes
 * either from the intent extras or from the first item of the trip list loaded by the view model,
 * and a different order can be picked from MyTripActivity. bindOrder records orderNo. The label
 * click handler keeps the checked ids in list. Submitting needs both orderNo and at least ten
 * trimmed content characters, then posts a request body to the view model, and a successful result
 * toasts and closes the screen.
 */
package com.braleno.taxipassenger.ui.activity.complanint

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.concurrent.isNotBlankText
import app.map.helper.createObserver
import app.storage.UserStore
import app.util.DateUtils
import app.util.ToastUtil
import com.quadedex.respository.model.ComplanintLabelBean
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.OrderFormStatus
import com.quadedex.respository.requestbody.CommiteComplanintRequestBody
import com.quadedex.titlebar.TitleBar
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.trip.MyTripActivity
import com.braleno.taxipassenger.ui.base.BaseActivity
import app.core.widget.titlebar.LeftClickListener

@SuppressLint("SetTextI18n")
class ComplanintActivity: BaseActivity() {

    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so its LiveData
     * outlives configuration changes.
     */
    private val viewModel: ComplanintViewModel by lazy {
        ViewModelProvider(this).get(ComplanintViewModel::class.java)
    }
    /**
     * Ids of the checked labels, in click order; joinSelectedLabelIds turns them into the
     * submitted string and the click handler caps them at three.
     */
    private var tabsAdapter: ComplanintTabsAdapter? = null
    private var complanintOrder: MyTripBeanItem? = null
    private var orderNo: String? = null
    /**
     * Defaults to true, so a launch without extras fetches the trip list instead of expecting an
     * order.
     */
    private var isNeedRequest = true
    private val list: MutableList<Int> = mutableListOf()
    /**
     * Label beans; the same list instance is handed to the adapter, so the click handler's
     * positions index straight into it.
     */
    private val data: MutableList<ComplanintLabelBean> = mutableListOf()
    /**
     * Reads the extras first, so requestOrderIfNeeded sees the launch values; then it wires views
     * and observers and only afterwards sets the refresh triggers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            isNeedRequest =
                bundle.getBoolean(EXTRA_NEED_REQUEST, true)
            complanintOrder = bundle.getParcelable(EXTRA_COMPLANINT_ORDER)
        }
        initViews()
        observeViewModel()
        requestOrderIfNeeded()
        initLabelList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complanint
    }

    /**
     * Chooses the order source: a fetch whose first trip gets bound by the tripListData observer,
     * or the order passed in. When no fetch is asked for and no order is given, nothing is bound
     * and orderNo stays null, so submitting is refused.
     */
    private fun requestOrderIfNeeded() {
        if (isNeedRequest) {
            viewModel.tripRefreshTrigger.value = true
        } else if (complanintOrder != null) {
            bindOrder(complanintOrder)
        }
    }

    /**
     * Only request code 100 with RESULT_OK and data is handled. The returned extras replace both
     * fields, and a missing boolean falls back to a fresh fetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            isNeedRequest =
                data.getBooleanExtra(EXTRA_NEED_REQUEST, true)
            complanintOrder = data.getParcelableExtra(EXTRA_COMPLANINT_ORDER)
            requestOrderIfNeeded()
        }
    }

    /**
     * The click handler enforces at most three checked labels. With three selected, clicking a
     * checked label unchecks it, while clicking an unchecked one only toasts. Below three, a click
     * toggles the label. Example: with ids [4, 7, 9], clicking an unchecked label is rejected, and
     * clicking 7 leaves [4, 9].
     */
    private fun initLabelList()
    {
        viewModel.labelRefreshTrigger.setValue(true)
        tabsAdapter = ComplanintTabsAdapter()
        val rv_complanint = findViewById<RecyclerView>(R.id.rv_complanint)
        rv_complanint.layoutManager = GridLayoutManager(this,3)
        rv_complanint.adapter = tabsAdapter
        tabsAdapter?.setOnItemClickListener { _, view, position ->
            if (list.size>=3)
            {
                if (data[position].isChecked)
                {
                    data[position].isChecked = false
                    // The !! throws if a checked label has a null id.
                    if (list.contains(data[position].id!!))
                    {
                        list.remove(data[position].id)
                    }
                    tabsAdapter?.notifyItemChanged(position)
                }else{
                    ToastUtil.postToast(this@ComplanintActivity,"最多选择三个标签项")
                    return@setOnItemClickListener
                }
            }else{
                if (data[position].isChecked)
                {
                    data[position].isChecked = false
                    if (list.contains(data[position].id!!))
                    {
                        list.remove(data[position].id)
                    }
                }else{
                    data[position].isChecked = true
                    // The contains check keeps ids unique in list, even if a bean is marked
                    // checked twice.
                    if (!list.contains(data[position].id))
                    {
                        list.add(data[position].id!!)
                    }

                }
                tabsAdapter?.notifyItemChanged(position)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.submitResult.observe(this, createObserver(
            onSuccess = { submitResponse ->
                ToastUtil.postToast(this@ComplanintActivity, "投诉成功")
                finish()
            },
            onFailure = {})
        )

        viewModel.tripListData.observe(this, createObserver(
            onSuccess = { tripList ->
                tripList.data?.let { trips ->
                    when {
                        // Only the first trip is bound. An empty list hides the order group and
                        // toasts, and a null data field is ignored.
                        trips.size > 0 -> {
                            bindOrder(trips[0])
                        }
                        else -> {
                            findViewById<Group>(R.id.group_complanint).visibility = View.GONE
                            ToastUtil.postToast(this@ComplanintActivity, "暂无可投诉订单")
                        }
                    }
                }
            },
            onFailure = {
                ToastUtil.postToast(this@ComplanintActivity, "订单查询失败，请选择订单")
            })
        )

        viewModel.labelListData.observe(this, createObserver(
            onSuccess = { labels ->
                labels.data?.let { it ->
                    data.clear()
                    // Replaces the label contents in place rather than swapping the list, so the
                    // adapter keeps sharing data.
                    data.addAll(it)
                    tabsAdapter?.setNewInstance(data)
                }

            },
            onFailure = {})
        )
    }

    private fun initViews()
    {
        findViewById<AppCompatButton>(R.id.btn_complanint_commite).setOnClickListener {
            // Submit re-checks the trimmed length because the content watcher enables the button
            // on raw length. Ten spaces would enable it but still be rejected here.
            if (findViewById<EditText>(R.id.et_complanint_content).text.toString().trim().length<10){
                ToastUtil.showResourceToast(this,R.string.et_complanint_content)
                return@setOnClickListener
            }
            if (orderNo.isNullOrEmpty())
            {
                ToastUtil.postToast(this,"请选择要投诉订单")
                return@setOnClickListener
            }
            // Arguments are, in order: the order number, trimmed name, trimmed phone, trimmed
            // content and the comma-joined label ids.
            val body = CommiteComplanintRequestBody(orderNo,findViewById<EditText>(R.id.et_complanint_name).text.toString().trim(),
                findViewById<EditText>(R.id.et_complanint_phone).text.toString().trim(),
                findViewById<EditText>(R.id.et_complanint_content).text.toString().trim(),joinSelectedLabelIds())
            viewModel.submitRequest.value = body
        }
        findViewById<EditText>(R.id.et_complanint_name).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Typing a name does not change the content, but the button state is recomputed from
            // the trimmed content length anyway.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val content = findViewById<EditText>(R.id.et_complanint_content).text.toString().trim()
                findViewById<AppCompatButton>(R.id.btn_complanint_commite).apply {
                    isEnabled = content.isNotEmpty()&&content.trim().length>=10
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<EditText>(R.id.et_complanint_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the raw character count, including spaces, over 500.
                findViewById<TextView>(R.id.tv_complanint_content).text = "${s?.length?:0}/500"
                s?.let {
                    findViewById<AppCompatButton>(R.id.btn_complanint_commite).apply {
                        isEnabled = it.length>=10
                    }
                }
            }


            override fun afterTextChanged(s: Editable?) {}
        })
        // Pre-fills the phone field from the stored user; the user can still edit it before
        // submitting.
        findViewById<EditText>(R.id.et_complanint_phone).setText(UserStore.factory.getInstance().getUserPhone())
        findViewById<TitleBar>(R.id.title_bar_complanint)
            .setLeftOnClickListener(object:LeftClickListener {
                override fun onLeftClick(v: View?) {
                    finish()
                }
            })

        findViewById<TextView>(R.id.tv_complanint_change_order).setOnClickListener {
            // Opens the trip picker; its choice comes back through onActivityResult.
            MyTripActivity.startForResult(this, true)
        }
    }

    /**
     * A null order is ignored, leaving any earlier orderNo and displayed values in place.
     */
    private fun bindOrder(orderItem: MyTripBeanItem?) {
        if (orderItem != null) {
            orderNo = orderItem.orderId.toString()

             var localizedEndPoint = orderItem.localizedEndPoint
             // A blank end point is replaced by a string resource shown in orange.
             if (!localizedEndPoint.isNotBlankText()) {
             findViewById<TextView>(R.id.tv_complanint_order_endpoint).apply {
                 text = getString(R.string.activity_order_detail_throughtrain)
                 setTextColor(ResourcesCompat.getColor(resources, R.color.color_orange, null))
             }
             } else {
             findViewById<TextView>(R.id.tv_complanint_order_endpoint).text =
                 orderItem.localizedEndPoint
             }

             // Falls back to the unknown text in red when the status matches none of the three
             // checks, which are tested in order: paid, pending, then cancelled.
             var statusText = getString(R.string.activity_order_detail_unknow)

              var colorId = R.color.color_red

              val status = orderItem.orderStatus?.status

              if (OrderFormStatus.isPaySuccess(status)) {
             statusText = getString(R.string.order_form_pay_success)
             colorId = R.color.green
             }else if (OrderFormStatus.isPayPending(status)) {
             statusText = getString(R.string.activity_order_detail_nopay)
             colorId = R.color.color_tv_orange
             } else if (OrderFormStatus.isCancelled(status)) {
             statusText = getString(R.string.order_form_order_cancle)
             colorId = R.color.gray
             }
            findViewById<TextView>(R.id.tv_complanint_channel).apply {
                text = orderItem.channelDisplay
            }
            findViewById<TextView>(R.id.tv_complanint_order_status).apply {
                text = statusText
                setTextColor(ContextCompat.getColor(this@ComplanintActivity, colorId))
            }
            findViewById<TextView>(R.id.tv_complanint_order_time).apply {
                // Divides the timestamp by 1000 before formatting, so 123456789000 is passed as
                // 123456789.
                text = DateUtils.instance.formatTimestamp(orderItem.timestamp / 1000, "yyyy年MM月dd日 HH:mm")
            }
            findViewById<TextView>(R.id.tv_complanint_order_startpoint).text =
                orderItem.localizedStartPoint
        }
    }

    /**
     * Appends a comma after every id and keeps the trailing one: [4, 9] becomes "4,9,". An empty
     * selection gives an empty string.
     */
    private fun joinSelectedLabelIds(): String {
        val labels = StringBuilder()
        if (list.size > 0) {
            for (id in list) {
                labels.append(id).append(",")
            }
            return labels.toString()
        }
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * start always writes the need-request flag and adds the order only when it is non-null,
     * matching the keys initView reads.
     */
    companion object launcher {
        private const val EXTRA_NEED_REQUEST = "extra_need_request"
        private const val EXTRA_COMPLANINT_ORDER = "extra_complanint_order"
        /**
         * 启动投诉界面
         */
        fun start(context: Context, isNeedRequest: Boolean, order: MyTripBeanItem?) {
            val intent = Intent(context, ComplanintActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_NEED_REQUEST, isNeedRequest)
            if (order != null) {
                bundle.putParcelable(EXTRA_COMPLANINT_ORDER, order)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
