/*
 * Drives one taxi order from fare estimate to rating on a single map screen. initView reads the
 * start extras and either draws the estimate or, when an order id is present, asks for the
 * location permission; both permission tip methods end in handleOrderStatusRoute, which starts
 * location updates, fetches the order detail and fires the first status request. Each status
 * result goes through routeOrderStatus, which picks the panel, fires further view model requests
 * and decides whether statusPoll is posted again. The view model fields orderId, statusInfo,
 * orderDetail and trajectory are the state shared by the observers, the panel callbacks and the
 * event bus handlers.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.concurrent.isNotBlankText
import app.concurrent.show
import app.init.LocationHelper
import app.init.OrderLocationResolver
import app.json.GsonUtils
import app.map.helper.MapUtilsKt.initMap
import app.map.helper.createObserver
import app.order.paydialog.PayChannelDialog
import app.permission.carrying.CarryingPermissionKt.handleLocationPermissionResult
import app.permission.carrying.CarryingPermissionKt.requestLocationPermission
import app.permission.carrying.CommentDialogHelper
import app.permission.dialog.PermissionDialogs
import app.util.DeviceUtils
import app.util.ToastUtil
import app.webjs.CouponCallback
import app.webjs.LocationCallback
import app.webjs.OrderCallback
import com.amap.api.maps.MapView
import com.amap.api.services.core.AMapException
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CallTaxiStatusData
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.data.CouponIntentData
import com.braleno.taxipassenger.data.CurrentLocation
import com.braleno.taxipassenger.data.DriverTrajectory
import com.braleno.taxipassenger.data.UseLatLonPoint
import com.braleno.taxipassenger.dialog.MessageDialog
import com.braleno.taxipassenger.ui.activity.coupon.CouponActivity
import com.braleno.taxipassenger.ui.activity.order.CancelOrderActivity
import com.braleno.taxipassenger.ui.activity.order.pay.PayViewModel
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.braleno.taxipassenger.utils.CarryingHelper
import com.braleno.taxipassenger.widget.CallTaxiLayout
import com.braleno.taxipassenger.widget.OrderCancelledLayout
import com.braleno.taxipassenger.widget.TaxiCarryingStatusLayout
import com.braleno.taxipassenger.widget.WaitReceiveOrderLayout
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.respository.eventbus.AppEvent
import com.quadedex.respository.eventbus.CommentEvent
import com.quadedex.respository.eventbus.PaySuccessEvent
import com.quadedex.respository.eventbus.SelectCouponEvent
import com.quadedex.respository.model.ChangeEndPointBody
import com.quadedex.respository.model.CommentBean
import com.quadedex.respository.model.CouponItemBean
import com.quadedex.respository.model.OrderDetailBean
import com.quadedex.respository.model.OrderFormStatus
import com.quadedex.respository.model.ProcessOrderStatusInfoBean
import com.quadedex.respository.requestbody.InitiateOrderRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 行程页：预估车价 → 等待接单 → 行程中（接驾、送达、支付、评价）→ 或订单取消。
 *
 * The order status is polled every [STATUS_INTERVAL] ms (get_processing_order) and picks the panel:
 * dispatching codes show [WaitReceiveOrderLayout], 100-400 [TaxiCarryingStatusLayout], cancelled
 * codes and 510 [OrderCancelledLayout]. Polling stops on a cancelled or paid order. Opened with
 * points and no order id, the screen first shows the fare estimate ([CallTaxiLayout]) and places
 * the order from there.
 */
class CarryingActivity : BaseActivity(), CouponCallback {

    /**
     * The extra keys written by start are read back in initView; STATUS_INTERVAL sets the poll
     * delay and LOCATION_INTERVAL the location helper's update interval, both in milliseconds.
     */
    companion object {
        private const val EXTRA_CARRY_DATA = "EXTRA_CARRY_DATA"
        private const val EXTRA_IS_PROGRESS = "EXTRA_IS_PROGRESS"
        private const val EXTRA_PAY_TYPE = "EXTRA_PAY_TYPE"
        private const val STATUS_INTERVAL = 5000L
        private const val LOCATION_INTERVAL = 10000L

        /**
         * payType may be null and is handed unchanged to the status layout; isProgress is later
         * ORed into setIsProgress, so true keeps the layout in progress mode even after payment.
         */
        fun start(context: Context, data: CarryIntentData, isProgress: Boolean = false, payType: String? = null) {
            val intent = Intent(context, CarryingActivity::class.java)
            intent.putExtra(EXTRA_CARRY_DATA, data)
            intent.putExtra(EXTRA_IS_PROGRESS, isProgress)
            intent.putExtra(EXTRA_PAY_TYPE, payType)
            context.startActivity(intent)
        }
    }

    /**
     * The view models and helpers are built on first use; locationResolver reports its outcomes to
     * ResolverCallback.
     */
    private val viewModel by lazy(CarryingViewModelLoader(this))
    private val couponViewModel by lazy(CouponViewModelLoader(this))
    private val mainMapViewModel by lazy(MainMapViewModelLoader(this))
    private val payViewModel by lazy { ViewModelProvider(this).get(PayViewModel::class.java) }
    private val searchFragment by lazy(MapSearchFragmentFactory)
    private val commentDialogHelper by lazy { CommentDialogHelper(this) }
    private val locationResolver by lazy { OrderLocationResolver(this, ResolverCallback()) }

    private lateinit var payChannelDialog: PayChannelDialog
    private lateinit var mapView: MapView
    private lateinit var carryingHelper: CarryingHelper
    private lateinit var callTaxiLayout: CallTaxiLayout
    private lateinit var waitLayout: WaitReceiveOrderLayout
    private lateinit var statusLayout: TaxiCarryingStatusLayout
    private lateinit var cancelledLayout: OrderCancelledLayout

    /**
     * Falls back to an empty CarryIntentData when the extra is missing.
     */
    private var carryData = CarryIntentData()
    private var isProgress = false
    /**
     * Stays -1 until a panel is shown; showPanel returns early when asked for the status this
     * field already holds.
     */
    private var panel = -1
    /**
     * Set by onOpenCouponList and read by onSelectCoupon: 1 sends the chosen coupon to the waiting
     * panel, any other value to the payment panel.
     */
    private var couponListType = 0
    /**
     * Keeps the coupon between onPayWithCoupon and the priceResult observer, which passes it to
     * the pay dialog.
     */
    private var payCouponCode: String? = null
    /**
     * Filled by commentResult and submitResult; onRateTrip uses it to decide between showing the
     * existing rating and opening the rating form.
     */
    private var commentBean: CommentBean? = null
    private var locationHelper: LocationHelper? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each poll only sets statusTrigger; the answer comes back through statusResult, and
     * scheduleStatus posts the next one.
     */
    private val statusPoll = Runnable { viewModel.statusTrigger.value = true }

    override fun getLayoutId(): Int = R.layout.activity_carrying

    override fun initView(savedInstanceState: Bundle?) {
        carryData = intent.getParcelableExtra(EXTRA_CARRY_DATA) ?: CarryIntentData()
        isProgress = intent.getBooleanExtra(EXTRA_IS_PROGRESS, false)

        mapView = findViewById(R.id.mapView)
        // The map view needs its lifecycle forwarded, starting with onCreate here; onResume,
        // onPause, onSaveInstanceState, onLowMemory and onDestroy are forwarded below.
        mapView.onCreate(savedInstanceState)
        initMap(mapView.map, this)
        carryingHelper = CarryingHelper(this, mapView.map)
        lifecycle.addObserver(carryingHelper)

        callTaxiLayout = findViewById(R.id.callTaxiLayout)
        waitLayout = findViewById(R.id.waitReceiveOrderLayout)
        statusLayout = findViewById(R.id.taxiCarryingStatusLayout)
        cancelledLayout = findViewById(R.id.orderCancelledLayout)
        waitLayout.setEventCallBack(this)
        statusLayout.setEventCallBack(this)
        statusLayout.setTaxiPayType(intent.getStringExtra(EXTRA_PAY_TYPE))
        // showPanel sets no title for the progress panel, so while a trip is running the title
        // comes from this listener.
        statusLayout.setStatusTextChangeListener(object : TaxiCarryingStatusLayout.StatusTextListener {
            override fun onStatusText(text: String) {
                titleBar?.setTitle(text)
            }
        })
        // The resolver answers through ResolverCallback.onOrderInitiated, whose submit leads to
        // initiateResult, which stores the new order id and asks for the location permission. A
        // missing start point is passed as an empty UseLatLonPoint.
        findViewById<TextView>(R.id.tv_call_taxi).setOnClickListener {
            locationResolver.setTripPoints(carryData.startPointInfo ?: UseLatLonPoint(), carryData.endPointInfo, false)
        }
        // Points arriving on mainMapViewModel.pointLiveData are passed to the resolver as a
        // destination change, which comes back through onEndPointChanged and changeEndPointResult.
        findViewById<TextView>(R.id.tv_change_end).setOnClickListener {
            searchFragment.setPickupMode(false)
            searchFragment.show(supportFragmentManager, searchFragment::class.java.simpleName)
        }

        payChannelDialog = PayChannelDialog(this)
        // Observers are attached before any trigger below is set, so the first results are not
        // missed; the bus registration is undone in onDestroy.
        observeViewModels()
        AppEvent.bus.register(this)
        viewModel.evaluationTypeTrigger.value = 1

        // An existing order is followed at once through the permission request; without an order
        // id only the fare estimate is drawn.
        if (carryData.orderId.isNotBlankText()) {
            viewModel.orderId = carryData.orderId
            requestLocationPermission(this)
        } else {
            showEstimate()
        }
    }

    // ==== 权限（app/permission/carrying/CarryingPermissionKt） ====

    /**
     * Starts (or restarts) following the order: location updates, order detail and the status
     * polling. Called once the location permission is settled.
     */
    fun handleOrderStatusRoute() {
        // Only one LocationHelper is created, so calling this method again (from both permission
        // tips, or after initiateResult) does not start a second one.
        if (locationHelper == null) {
            locationHelper = LocationHelper(LOCATION_INTERVAL, false, CarryingLocationCallback())
            locationHelper?.start()
        }
        viewModel.orderIdRequest.value = viewModel.orderId
        // The pending poll is removed before the immediate request, so a restart does not leave
        // two polls running side by side.
        handler.removeCallbacks(statusPoll)
        viewModel.statusTrigger.value = true
    }

    /** Location was refused for good: offers the app settings; the trip is followed without it. */
    fun showLocationPermissionTip() {
        MessageDialog.Builder(this)
            .setMessage(getString(R.string.carrying_location_denied))
            .setConfirmText(getString(R.string.set))
            .setCancelText(getString(R.string.cancel))
            .setConfirmListener(object : BaseDialog.OnClickListener<View> {
                override fun onClick(dialog: BaseDialog?, view: View?) {
                    dialog?.dismiss()
                    DeviceUtils.INSTANCE.openAppSettings(this@CarryingActivity)
                }
            })
            .setCancelListener(DialogDismissListener)
            .show()
        // Following the order does not wait for the dialog; the trip is tracked whichever button
        // is pressed.
        handleOrderStatusRoute()
    }

    /** Location was refused once: explains it and asks again; the trip is followed meanwhile. */
    fun showLocationPermissionDialog() {
        PermissionDialogs.showPermissionDialogWithAction(this, getString(R.string.carrying_location_name)) {
            requestLocationPermission(this)
        }
        // Starts following at once, while the dialog's action only requests the permission again.
        handleOrderStatusRoute()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleLocationPermissionResult(this, requestCode, grantResults)
    }

    // ==== 面板 ====

    private fun showPanel(status: Int) {
        // Because of this early return, hiding the change-end button and stopping the waiting
        // timers below also happen only when the panel actually changes.
        if (panel == status) return
        panel = status
        // Exactly one of the four panels is visible; a status matching none of the four constants
        // hides them all.
        findViewById<View>(R.id.ll_call_taxi).show(status == CallTaxiStatusData.ESTIMATE)
        waitLayout.show(status == CallTaxiStatusData.WAIT)
        statusLayout.show(status == CallTaxiStatusData.ORDERS_PROGRESS)
        cancelledLayout.show(status == CallTaxiStatusData.ORDER_CANCEL)
        // Outside the progress panel the change-end button is always hidden; inside it,
        // routeOrderStatus shows it when changeAddressFlag is 1.
        if (status != CallTaxiStatusData.ORDERS_PROGRESS) {
            findViewById<View>(R.id.tv_change_end).show(false)
        }
        when (status) {
            CallTaxiStatusData.ESTIMATE -> titleBar?.setTitle(R.string.carrying_title_estimate)
            CallTaxiStatusData.WAIT -> titleBar?.setTitle(R.string.carrying_title_wait)
            CallTaxiStatusData.ORDER_CANCEL -> titleBar?.setTitle(R.string.carrying_title_cancelled)
        }
        // The waiting layout's timers run only while the waiting panel is shown.
        if (status != CallTaxiStatusData.WAIT) {
            waitLayout.stopAllWaiting()
        }
    }

    /** Fare estimate for the points chosen on the home map; no order exists yet. */
    private fun showEstimate() {
        showPanel(CallTaxiStatusData.ESTIMATE)
        carryingHelper.setStartEndPoints(carryData.startPointInfo, carryData.endPointInfo)
        carryingHelper.showStartMarker(carryData.nearTaxiCount)
        carryingHelper.searchDriveRoute()
        // Only the first distance result is used; on an error code or an empty result, no end
        // marker is drawn and distanceTrigger is not set.
        carryingHelper.searchDistance { result, errorCode ->
            val item = result?.distanceResults?.firstOrNull()
            if (errorCode == AMapException.CODE_AMAP_SUCCESS && item != null) {
                carryingHelper.showEndMarker(item.distance, item.duration)
                viewModel.distanceTrigger.value = item.distance.toDouble()
            }
        }
    }

    /**
     * Called for every status result. Example: the previous key is 100 and the new one 200, so the
     * order detail is fetched again, the progress panel stays, the route is requested again
     * because the status changed, and the next poll is scheduled.
     */
    private fun routeOrderStatus(info: ProcessOrderStatusInfoBean) {
        // On the first call previousStatusInfo becomes null, so the check below skips a second
        // detail request; handleOrderStatusRoute has already made one.
        viewModel.previousStatusInfo = viewModel.statusInfo
        viewModel.statusInfo = info
        val status = info.status?.key
        val previous = viewModel.previousStatusInfo?.status?.key
        carryingHelper.orderStatus = status
        if (status != previous && previous != null) {
            // The driver, the charge or the end point may have changed with the status.
            viewModel.orderIdRequest.value = viewModel.orderId
        }
        when {
            // The timer, the markers and the coupon list are set up only on entering the waiting
            // panel; the timer starts from the detail's elapsed seconds, or 0 if the detail has
            // not arrived yet. Later polls in this state only reschedule.
            OrderFormStatus.isDispatchStatus(status) -> {
                if (panel != CallTaxiStatusData.WAIT) {
                    showPanel(CallTaxiStatusData.WAIT)
                    waitLayout.startWaitReceiverTimer(viewModel.orderDetail?.getElapsedSeconds() ?: 0)
                    carryingHelper.showCallTaxiMarkers(true)
                    couponViewModel.listAllTrigger.value = true
                }
                scheduleStatus()
            }
            // No scheduleStatus in this branch, so polling stops on a cancelled or no-supply
            // order; the detail may still be null here, and bindOrderDetail binds the panel again
            // when it arrives.
            OrderFormStatus.isCancelled(status) || OrderFormStatus.isNoSupply(status) -> {
                showPanel(CallTaxiStatusData.ORDER_CANCEL)
                bindCancelled(viewModel.orderDetail)
            }
            status != null -> {
                showPanel(CallTaxiStatusData.ORDERS_PROGRESS)
                // The layout is in progress mode unless the order is paid and the screen was not
                // opened with isProgress true.
                statusLayout.setIsProgress(isProgress || !OrderFormStatus.isPaySuccess(status))
                statusLayout.updateOrderStatus(status, info)
                findViewById<View>(R.id.tv_change_end).show(info.order_address?.changeAddressFlag == 1)
                // Entering pay-pending resets the map helper and searches coupons for this order
                // once; polling continues until the status shows the payment.
                if (OrderFormStatus.isPayPending(status)) {
                    if (status != previous) {
                        carryingHelper.reset()
                        couponViewModel.searchTrigger.value = viewModel.orderId
                    }
                    scheduleStatus()
                } else if (OrderFormStatus.isPaySuccess(status)) {
                    viewModel.commentTrigger.value = true
                } else {
                    // A new trajectory is requested when the status changed, the server set
                    // is_re_route to 1, or none is loaded yet; otherwise the car is moved along
                    // the trajectory already held.
                    if (status != previous || info.is_re_route == 1 || viewModel.trajectory == null) {
                        viewModel.routeTrigger.value = true
                    } else {
                        carryingHelper.updateRouteProgress(false, info, viewModel.trajectory)
                    }
                    scheduleStatus()
                }
            }
            else -> scheduleStatus()
        }
    }

    private fun scheduleStatus() {
        // Removing first keeps at most one pending poll, however many paths call this.
        handler.removeCallbacks(statusPoll)
        handler.postDelayed(statusPoll, STATUS_INTERVAL)
    }

    private fun bindCancelled(detail: OrderDetailBean?) {
        cancelledLayout.bindOrder(viewModel.formatOrderTime(), detail?.getStartPointName(), detail?.getEndPointName(), detail)
    }

    private fun bindOrderDetail(detail: OrderDetailBean?) {
        // A null detail is ignored and the previous detail stays in place.
        viewModel.orderDetail = detail ?: return
        statusLayout.setTaxiDriverInfo(detail)
        // Missing coordinates are passed as empty strings.
        carryingHelper.setStartEndPoints(
            UseLatLonPoint(detail.getStartPointLat() ?: "", detail.getStartPointLng() ?: "", detail.getStartPointName()),
            UseLatLonPoint(detail.getEndPointLat() ?: "", detail.getEndPointLng() ?: "", detail.getEndPointName())
        )
        // The detail can arrive after the panel was already chosen, so the cancelled or waiting
        // panel is refreshed with it here.
        if (panel == CallTaxiStatusData.ORDER_CANCEL) {
            bindCancelled(detail)
        } else if (panel == CallTaxiStatusData.WAIT) {
            carryingHelper.showCallTaxiMarkers(true)
        }
    }

    // ==== 数据 ====

    private fun observeViewModels() {
        viewModel.customerResult.observe(this, createObserver({ callTaxiLayout.setEstimatedPrice(it.data ?: "") }))
        // A newly placed order takes the same path as one opened with an order id: permission
        // first, then handleOrderStatusRoute.
        viewModel.initiateResult.observe(this, createObserver({
            viewModel.orderId = it.data?.order_id
            requestLocationPermission(this)
        }))
        viewModel.orderDetailById.observe(this, createObserver({ bindOrderDetail(it.data) }, showLoading = AlwaysFalseCondition))
        // A failed status request still schedules the next poll, so temporary errors do not end
        // polling; on success, routeOrderStatus decides whether to schedule it.
        viewModel.statusResult.observe(this, createObserver({ result ->
            result.data?.let { routeOrderStatus(it) }
        }, onFailure = { scheduleStatus() }, showLoading = AlwaysFalseCheck))
        viewModel.routeResult.observe(this, createObserver({ result ->
            viewModel.routeId = result.data?.routeId
            // The new trajectory replaces the old one; lastPointIndex is set to -1 before it is
            // drawn with the first argument true.
            viewModel.trajectory = GsonUtils.fromJsonList(result.data?.tripData, DriverTrajectory::class.java)
            carryingHelper.lastPointIndex = -1
            carryingHelper.updateRouteProgress(true, viewModel.statusInfo, viewModel.trajectory)
            // Pickup and destination with their names, e.g. after the destination was changed.
            carryingHelper.showAllMarkers()
        }, showLoading = AlwaysFalseCondition))
        // After the pending request succeeds, the status is polled at once instead of after up to
        // STATUS_INTERVAL.
        viewModel.pendingResult.observe(this, createObserver({
            handler.removeCallbacks(statusPoll)
            viewModel.statusTrigger.value = true
        }))
        viewModel.priceResult.observe(this, createObserver({
            // Missing amount, order id or coupon code are passed as empty strings.
            payChannelDialog.showPayDialog(it.data?.amount ?: "", viewModel.orderId ?: "", payCouponCode ?: "")
        }))
        viewModel.commentResult.observe(this, createObserver({
            commentBean = it.data
            statusLayout.setHasAppraise(it.data?.isEvaluated() == true)
        }, showLoading = AlwaysFalseCheck))
        viewModel.submitResult.observe(this, createObserver({
            commentDialogHelper.dismiss()
            commentBean = it.data
            statusLayout.setHasAppraise(true)
        }))
        viewModel.evaluationResult.observe(this, createObserver(EvaluationListHandler, showLoading = AlwaysFalseFilter))
        // After a destination change, the detail and the route are fetched again and polling
        // restarts from a fresh delay.
        viewModel.changeEndPointResult.observe(this, createObserver({
            handler.removeCallbacks(statusPoll)
            viewModel.orderIdRequest.value = viewModel.orderId
            viewModel.routeTrigger.value = true
            scheduleStatus()
        }))
        couponViewModel.listAllResult.observe(this, createObserver({ waitLayout.setCouponList(it.data) }, showLoading = AlwaysFalseCheck))
        // The coupon list is set first and the layout's current coupon is applied to it again
        // afterwards.
        couponViewModel.searchResult.observe(this, createObserver({
            statusLayout.setPayCouponList(it.data)
            statusLayout.setPayCouponInfo(statusLayout.couponData)
        }, showLoading = AlwaysFalseCheck))
        mainMapViewModel.pointLiveData.observe(this, Observer { point ->
            locationResolver.setChangeEndPoint(viewModel.orderId, point)
        })
    }

    private inner class ResolverCallback : OrderCallback {
        override fun onOrderInitiated(body: InitiateOrderRequestBody) {
            viewModel.initiateRequest = body
            viewModel.submitInitiateOrder()
        }

        override fun onEndPointChanged(body: ChangeEndPointBody) {
            viewModel.changeEndPointTrigger.value = body
        }

        override fun onOrderFailed(message: String) {
            ToastUtil.postToast(this@CarryingActivity, message)
        }
    }

    private inner class CarryingLocationCallback : LocationCallback {
        override fun onLocationChanged(location: CurrentLocation) {
            // The same Location object, with the provider name "amap", is shared by the view model
            // and the map helper.
            val current = Location("amap")
            current.latitude = location.latitude
            current.longitude = location.longitude
            viewModel.currentLocation = current
            carryingHelper.currentLocation = current
        }

        override fun onAddressResolved(address: String) {
        }
    }

    // ==== CouponCallback：行程面板的操作 ====

    /** 取消订单：等待接单时直接取消；司机已接单后到取消原因页 */
    override fun onCancelOrder() {
        // Once a driver has taken the order, cancelling needs the reason page; in any other panel,
        // pendingTrigger is set directly.
        if (panel == CallTaxiStatusData.ORDERS_PROGRESS) {
            CancelOrderActivity.start(this, viewModel.orderId)
        } else {
            viewModel.pendingTrigger.value = true
        }
    }

    /** 联系司机 */
    override fun onCallDriver() {
        // The virtual number from the latest status is preferred and the order detail's number is
        // the fallback; a blank number does nothing. ACTION_DIAL only opens the dialer and places
        // no call.
        val phone = viewModel.statusInfo?.virtual_mobile?.virtual_no ?: viewModel.orderDetail?.virtual_mobile
        if (phone.isNotBlankText()) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    /** 使用优惠券支付：先按券计算应付金额 */
    override fun onPayWithCoupon(couponCode: String) {
        payCouponCode = couponCode
        viewModel.priceRequest.value = couponCode
    }

    /** 打开优惠券列表：1 等待接单时，2 支付时 */
    override fun onOpenCouponList(listType: Int) {
        couponListType = listType
        // The coupon already chosen for payment is passed so the list can start from it.
        CouponActivity.startWithData(this, CouponIntentData(true, listType, viewModel.orderId, statusLayout.couponData?.couponCode))
    }

    override fun onCouponSelected(couponItem: CouponItemBean?) {
        waitLayout.setPrivilegeInfoName(couponItem)
    }

    /** 评价行程 */
    override fun onRateTrip() {
        val bean = commentBean
        // An existing rating is only shown; otherwise the form is opened with the car number, and
        // its body goes to commentSubmit, answered by submitResult.
        if (bean != null && bean.isEvaluated()) {
            commentDialogHelper.showComment(bean)
        } else {
            commentDialogHelper.showCommit(viewModel.orderId, viewModel.orderDetail?.getCarNo()) { body ->
                viewModel.commentSubmit.value = body
            }
        }
    }

    /** 不使用优惠券支付 */
    override fun onPayWithoutCoupon(payPrice: String?) {
        // Cleared so that a coupon from an earlier attempt is not passed to a later priceResult
        // dialog.
        payCouponCode = null
        payChannelDialog.showPayDialog(payPrice ?: "", viewModel.orderId ?: "", "")
    }

    // ==== 事件 ====

    /**
     * 微信支付成功（WXPayEntryActivity）：查询本订单的支付结果，PayChannelDialog 随后打开支付完成页。
     * The order is this screen's own: the pay order of the request may be gone when the screen was
     * rebuilt while WeChat was in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(event: PaySuccessEvent) {
        // The order id comes from this screen, and trans_no comes from the pay view model's last
        // order, which may be null; the immediate status poll then sees the paid state.
        payViewModel.payParams.value = Pair(viewModel.orderId, payViewModel.orderLiveData.value?.data?.trans_no)
        viewModel.statusTrigger.value = true
    }

    /** 支付完成页点击“评价” */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComment(event: CommentEvent) {
        // Same path as the trip panel's rate action.
        onRateTrip()
    }

    /** 优惠券列表选中的券 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCoupon(event: SelectCouponEvent) {
        if (couponListType == 1) {
            waitLayout.setPrivilegeInfoName(event.item)
        } else {
            statusLayout.setPayCouponInfo(event.item)
        }
    }

    // ==== 地图生命周期 ====

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        // The poll is removed and the bus unregistered first, so no status request or event
        // reaches the screen while it is being torn down; the map view is destroyed before super.
        handler.removeCallbacks(statusPoll)
        AppEvent.bus.unregister(this)
        waitLayout.stopAllWaiting()
        locationHelper?.stop()
        mapView.onDestroy()
        super.onDestroy()
    }
}
