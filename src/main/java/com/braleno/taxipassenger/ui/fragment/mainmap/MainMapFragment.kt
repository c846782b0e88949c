/*
 * Drives the passenger home map, keeping the pickup address in step with the map centre, drawing
 * nearby taxis and turning taps into order checks or trips. A location fix, or a pan that ends at
 * an unchanged zoom, reverse-geocodes the centre; onRegeocodeSearched then passes the point to
 * handleLocationPoint, which refreshes nearby taxis and silently reloads the order form.
 * Order-form results reach handleOrderStatus, which uses the view model's requestSourceTrigger to
 * choose between a toast, a dialog, the search sheet or CarryingActivity. The call-taxi buttons go
 * through a confirm dialog to OrderLocationResolver, whose result is posted to
 * mainMapVm.orderRequest, and a later orderResult opens the trip screen.
 */
package com.braleno.taxipassenger.ui.fragment.mainmap

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base2.PassengerApp
import app.concurrent.isNotBlankText
import app.concurrent.CollectionExtKt.isNotEmpty
import app.init.DefaultLocation
import app.init.LocationHelper
import app.init.Logger
import app.init.OrderLocationResolver
import app.init.TextHighlighter
import app.json.parseDouble
import app.map.helper.ImageLoader
import app.map.helper.MapUtilsKt.addMarker
import app.map.helper.createObserver
import app.map.helper.MapUtilsKt.getAddressTitle
import app.map.helper.MapUtilsKt.initMap
import app.map.helper.MapUtilsKt.latLngToLatLonPoint
import app.map.helper.MapUtilsKt.useLatLonPointToLatLng
import com.taxi.passenger.permission.PermissionCallback
import app.permission.dialog.PermissionDialogs
import app.permission.dialog2.PermissionRequester
import app.permission.mainmap.MainMapPermissionKt.handleMainMapPermissionResult
import app.permission.mainmap.MainMapPermissionKt.locateCurrentPositionWithPermissionCheck
import app.util.ClickThrottle
import app.util.ToastUtil.showFragmentResourceToast
import app.util.ToastUtil.showFragmentToast
import app.webjs.LocationCallback
import app.webjs.OrderCallback
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapFragment
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.facebook.drawee.view.SimpleDraweeView
import com.quadedex.respository.eventbus.AppEvent
import com.quadedex.respository.eventbus.RefreshMyLocationEvent
import com.quadedex.respository.model.ChangeEndPointBody
import com.quadedex.respository.model.NearTaxiInfoBean
import com.quadedex.respository.model.OrderFormStatus
import com.quadedex.respository.model.UserOrderFormBean
import com.quadedex.respository.requestbody.InitiateOrderRequestBody
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ad.AdViewModel
import com.braleno.taxipassenger.application.AppConfigViewModel
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.data.CurrentLocation
import com.braleno.taxipassenger.data.UseLatLonPoint
import com.braleno.taxipassenger.dialog.CallTaxiDialog
import com.braleno.taxipassenger.dialog.MessageDialog
import com.braleno.taxipassenger.ui.activity.carrying.CarryingActivity
import com.braleno.taxipassenger.ui.activity.order.OrderFormViewModel
import com.braleno.taxipassenger.ui.base.BaseFragment
import com.braleno.taxipassenger.ui.fragment.mapsearch.MapSearchFragment
import com.braleno.taxipassenger.widget.MainBottomTaxiLayout
import com.braleno.taxipassenger.widget.MainHintLayout
import com.braleno.taxipassenger.widget.MapSafeCenterLayout
import com.braleno.taxipassenger.widget.TaxiHintTextLayout
import java.io.IOException
import java.io.InputStream
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the map's reverse-geocode listener, info-window adapter and marker-click handler, so the
 * map and geocoder callbacks land in the overrides below.
 */
class MainMapFragment : BaseFragment(), GeocodeSearch.OnGeocodeSearchListener,
    AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

    private val TAG: String = "jsc_MainMapFragment"
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with other screens of the same
     * activity, unlike the three lazily built view models below, which are scoped to this
     * fragment.
     */
    private lateinit var mainMapVm: MainMapViewModel
    /**
     * Nullable and used through ?., so a lookup asked for before initMap builds it is skipped.
     */
    private var geocodeSearch: GeocodeSearch? = null
    private lateinit var searchFragment: MapSearchFragment

    private lateinit var aMap: AMap
    private var orderRequestHelper: OrderLocationResolver? = null
    private var currentLocation: CurrentLocation? = null
    /**
     * The zoom seen at the end of the last camera move; onCameraChangeFinish compares against it
     * to tell a pan from a zoom.
     */
    private var zoomLevel = 0f
    /**
     * Set while a marker click toggles an info window, so the camera listener neither shows the
     * pin nor looks up an address.
     */
    private var markerClicked = false
    /**
     * Counts of taxis within 2 km of pickupPoint, split by source; showNearTaxis resets both
     * before each non-empty batch.
     */
    private var pioneerCount = 0
    private var emptyCount = 0
    /**
     * One-shot flag: only the first updateMapAddress call shifts the map's centre point.
     */
    private var needCenterOnMap = true
    /**
     * Markers from the last nearby-taxi batch, destroyed before the next batch is drawn; their
     * count is passed on to the trip screen.
     */
    private val nearTaxiMarkers = ArrayList<Marker?>()
    /**
     * Last start-point text shown, written both by location fixes and by reverse-geocode results.
     */
    private var addressName = ""

    private val orderFormViewModel: OrderFormViewModel by lazy {
        ViewModelProvider(this).get(OrderFormViewModel::class.java)
    }
    private val appConfigViewModel: AppConfigViewModel by lazy {
        ViewModelProvider(this).get(AppConfigViewModel::class.java)
    }
    private val adViewModel: AdViewModel by lazy {
        ViewModelProvider(this).get(AdViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fra_main_map

    /**
     * The view model must be fetched and searchFragment built before observeViewModels, because
     * the pointLiveData observer reads searchFragment's mode. The bus registration here pairs with
     * the unregistration in onDestroy.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        AppEvent.bus.register(this)
        mainMapVm = ViewModelProvider(requireActivity()).get(MainMapViewModel::class.java)
        searchFragment = MapSearchFragment()
        searchFragment.setHeaderClickListener {
            showCallTaxiDialog()
        }
        requireView().findViewById<MainHintLayout>(R.id.bottomHintLayout).setHintStyle(true)
        initMap()
        observeViewModels()
        bindClickListeners()
    }

    private fun initMap() {
        requireView().findViewById<MapCenterPlaceView>(R.id.mapCenterPlace).clearAnimations()

        // The map lives in a platform MapFragment, so it is looked up through the activity's
        // platform fragmentManager rather than childFragmentManager.
        val mapFragment =
            requireActivity().fragmentManager.findFragmentById(R.id.mapFragment) as MapFragment
        aMap = mapFragment.map
        initMap(aMap, requireActivity())
        // aMap must be assigned first; the first permission check and location fix wait until the
        // map reports it has loaded.
        moveCameraToCurrentLocation()
        aMap.setOnMapLoadedListener { checkLocationPermission() }
        aMap.setOnMarkerClickListener(this)
        aMap.setInfoWindowAdapter(this)
        aMap.isTrafficEnabled = false
        val customMapStyleOptions = CustomMapStyleOptions().setEnable(true)
            .setStyleData(readAssetBytes(requireContext(), "style.data"))
            .setStyleExtraData(readAssetBytes(requireContext(), "style_extra.data"))
        aMap.setCustomMapStyle(customMapStyleOptions)
        @Suppress("DEPRECATION")
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
                if (!markerClicked) {
                    view?.findViewById<MapCenterPlaceView>(R.id.mapCenterPlace)?.showPin()
                }
            }

            // A camera move that a marker click causes while it toggles the info window is skipped
            // once and the flag is reset, so opening an info window never reverse-geocodes or
            // moves the pickup point.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                Logger.logInfo(TAG, "onCameraChangeFinish = $cameraPosition")
                if (!markerClicked) {
                    // A move that changes the zoom only records the new level; only a pan at an
                    // unchanged zoom looks up the address under the centre. animateCameraTo sets
                    // the level it moves to first, so its move ends with a lookup.
                    if (cameraPosition == null || zoomLevel != cameraPosition.zoom) {
                        zoomLevel = cameraPosition?.zoom ?: zoomLevel
                    } else {
                        view?.findViewById<MapCenterPlaceView>(R.id.mapCenterPlace)?.startLoading()
                        if (cameraPosition.target != null) {
                            queryAddress(cameraPosition.target)
                        }
                    }
                } else {
                    markerClicked = false
                }
            }
        })
        geocodeSearch = GeocodeSearch(requireContext())
        geocodeSearch?.setOnGeocodeSearchListener(this)
        // Seeds zoomLevel with the zoom set by moveCameraToCurrentLocation, so the first pan at
        // that zoom triggers a lookup.
        zoomLevel = aMap.cameraPosition.zoom
    }

    /**
     * Every observer is bound to the fragment as lifecycle owner and shows no loading state. The
     * notice and config requests go out as soon as they are observed.
     */
    private fun observeViewModels() {
        adViewModel.refreshNotice()
        adViewModel.noticeData.observe(this, createObserver(onSuccess = { data ->
            val notices = data.data
            if (notices != null) {
                PassengerApp.homeNotices = notices
                requireView().findViewById<MainHintLayout>(R.id.bottomHintLayout)
                    .setNoticeAdapter(notices)
            }
        }, showLoading = { false }, shouldShowLoading = false))
        appConfigViewModel.configData.observe(this, createObserver(onSuccess = { entity ->
            appConfigViewModel.saveConfig(entity.data)
        }, showLoading = { false }, shouldShowLoading = false))
        // A point chosen in search moves the camera in pickup mode, and the move's end then
        // reverse-geocodes it; in destination mode it becomes the destination and goes straight to
        // startCarrying.
        mainMapVm.pointLiveData.observe(this, Observer {
            if (searchFragment.isPickupMode()) {
                animateCameraTo(useLatLonPointToLatLng(it))
            } else {
                mainMapVm.destination = it
                startCarrying()
            }
        })
        // A failure shows no error toast; handleOrderStatus(null) toasts only when the load came
        // from a tap (trigger not 0).
        orderFormViewModel.orderForm.observe(this, createObserver(onSuccess = {
            handleOrderStatus(it.data)
        }, onFailure = {
            handleOrderStatus(null)
        }, showLoading = { false }, shouldShowLoading = false))
        // A failed nearby-taxi request is routed through showNearTaxis(null), which removes the
        // old markers.
        mainMapVm.nearTaxiResults.observe(this, createObserver(onSuccess = { payload ->
            showNearTaxis(payload.data)
        }, onFailure = {
            showNearTaxis(null)
        }, showLoading = { false }, shouldShowLoading = false))
        // order_id may be null and is passed through to CarryIntentData unchanged.
        mainMapVm.orderResult.observe(this, createObserver(onSuccess = { result ->
            CarryingActivity.start(requireContext(), CarryIntentData.fromOrderId(result.data?.order_id))
        }))
    }

    @SuppressLint("WrongConstant")
    private fun bindClickListeners() {
        // The bottom buttons are laid out according to whether tv_yjjc in the safe-centre layout
        // is activated at set-up time.
        val mainBottomTaxiLayout =
            requireView().findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout)
        val safeCenterLayout = requireView().findViewById<MapSafeCenterLayout>(R.id.safeCenterLayout)
        mainBottomTaxiLayout.updateButtons(safeCenterLayout.findViewById<TextView>(R.id.tv_yjjc).isActivated)
        val callTaxiButton = requireView().findViewById<SimpleDraweeView>(R.id.icon_call_taxi)
        ImageLoader.loadGif(callTaxiButton, R.drawable.gif_icon_call_taxi)
        requireView().findViewById<ImageView>(R.id.iv_position).setOnClickListener {
            checkLocationPermission()
        }
        // The start row only records pickup mode and asks for the order form with trigger 1; the
        // search sheet opens later from handleOrderStatus.
        requireView().findViewById<LinearLayout>(R.id.ll_start).setOnClickListener {
            showSearchFragment(true)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_end).setOnClickListener {
            // pickupPoint must be set before the end row opens search, and the same check guards
            // the call-taxi dialog.
            if (mainMapVm.pickupPoint.isEmpty()) {
                showFragmentResourceToast(this, R.string.message_set_end)
                return@setOnClickListener
            }
            showSearchFragment(false)
        }
        // Trigger 2 makes handleOrderStatus open the trip screen directly for an unfinished order
        // instead of showing a dialog.
        requireView().findViewById<MainHintLayout>(R.id.bottomHintLayout).setOnClickListener { orderFormViewModel.loadOrderForm(2) }
        requireView().findViewById<SimpleDraweeView>(R.id.icon_call_taxi).setOnClickListener {
            showCallTaxiDialog()
        }
        requireView().findViewById<TextView>(R.id.tv_call_taxi_new).setOnClickListener {
            showCallTaxiDialog()
        }
        requireView().findViewById<TextView>(R.id.tv_yjjc).setOnClickListener {
            showCallTaxiDialog()
        }
    }

    /**
     * Runs on map load, on the locate button, on RefreshMyLocationEvent and on retry from the
     * failure dialog. On a grant it hands off to locateCurrentPositionWithPermissionCheck, and
     * results from the system dialog come back through onRequestPermissionsResult.
     */
    fun checkLocationPermission() {
        PermissionRequester.create(activity).requestPermissions(getString(R.string.message_location_scan), object : PermissionCallback() {
            override fun onPermissionGranted(permissions: MutableList<String>?, isSuccess: Boolean) {
                super.onPermissionGranted(permissions, isSuccess)
                locateCurrentPositionWithPermissionCheck(this@MainMapFragment)
            }
        }, 3, 2)
    }

    /**
     * Each fix sets the start text, animates to zoom 18 and passes the point to
     * handleLocationPoint at once. The animation's end then runs a reverse-geocode, so a fix
     * usually leads to a second handleLocationPoint with the geocoded title.
     */
    fun locateCurrentPosition() {
        requireView().findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout).setStartPointText(getString(R.string.dingwweizhong))
        LocationHelper(800L, true, object : LocationCallback {
            override fun onLocationChanged(location: CurrentLocation) {
                /** 当前用户获取的实时位置  */
                addressName = location.getDisplayAddress()
                currentLocation = location
                // In key-taxi mode the address goes into the span text, otherwise into the plain
                // start text; setStartText makes the same choice.
                if (requireView().findViewById<MapSafeCenterLayout>(R.id.safeCenterLayout).isKeyTaxiMode()) {
                    requireView().findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout)
                        .setStartSpanText(location.getDisplayAddress())
                } else {
                    requireView().findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout)
                        .setStartPointText(location.getDisplayAddress())
                }
                animateCameraTo(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
                val point = UseLatLonPoint(location.latitude, location.longitude, addressName)
                handleLocationPoint(point)
            }

            override fun onAddressResolved(address: String) {
                // Re-centres on DefaultLocation's stored point, which queryAddress keeps up to
                // date with the last looked-up centre.
                moveCameraToCurrentLocation()
            }
        }).start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMyLocationEvent(event: RefreshMyLocationEvent?) {
        checkLocationPermission()
    }

    fun showLocationSettingsDialog() {
        PermissionDialogs.showPermissionDialog(requireContext(), getString(R.string.dingwei))
    }

    /**
     * The retry button dismisses the dialog and restarts the whole permission and location flow.
     */
    fun showLocationFailDialog() {
        PermissionDialogs.showPermissionDialogWithCallback(requireContext(), getString(R.string.dingwei)) {
            it.dismiss()
            checkLocationPermission()
        }
    }

    /**
     * A stored point that is still the default is shown at zoom 10 as an overview; a real stored
     * point is shown at 18, the zoom animateCameraTo uses.
     */
    private fun moveCameraToCurrentLocation() {
        val latLng = DefaultLocation.currentLatLng()
        val isDefault = DefaultLocation.isDefaultLatLng(latLng)
        val level = if (isDefault) 10f else 18f
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, level))
    }

    /**
     * Blocks ordering until pickupPoint has been set; confirming goes on to requestCreateOrder,
     * and cancelling only closes the dialog.
     */
    private fun showCallTaxiDialog() {
        if (mainMapVm.pickupPoint.isEmpty()) {
            showFragmentToast(this, "请拖动上车位置后下单")
            return
        }
        CallTaxiDialog.Builder(requireContext()).run {
            setContent(mainMapVm.pickupPoint.locationName)
            setConfirmListener { dialog, _ ->
                dialog?.dismiss()
                requestCreateOrder()
            }
            setCancelListener { dialog, _ ->
                dialog?.dismiss()
            }
            show()
        }
    }

    /**
     * Both points must be set; the taxi count passed on is every marker drawn, not the 2 km
     * counts. For example, 7 markers with 3 of them within 2 km pass 7.
     */
    private fun startCarrying() {
        if (mainMapVm.pickupPoint.isEmpty()) {
            showFragmentResourceToast(this, R.string.message_set_end)
            return
        }
        if (mainMapVm.destination.isEmpty()) {
            showFragmentResourceToast(this, R.string.message_location_fail)
            return
        }
        val carryIntentData =
            CarryIntentData.fromPoints(mainMapVm.pickupPoint, mainMapVm.destination, nearTaxiMarkers.size)
        CarryingActivity.start(requireContext(), carryIntentData)
    }

    /**
     * Shown for a trip already in progress when the tap came from a start or end row; it only
     * informs and offers a single dismiss button.
     */
    private fun showWaitingDialog() {
        MessageDialog.Builder(requireContext()).run {
            setSingleConfirmText(getString(R.string.wozhidaol))
            setSingleButtonMode(true)
            setMessage(getString(R.string.hint_waiting_assign_taxi))
            setSingleConfirmListener { dialog, _ ->
                dialog?.dismiss()
            }
            show()
        }
    }

    /**
     * Opens the search sheet only for a trigger-1 check, and only once searchFragment has been
     * built.
     */
    private fun showSearch() {
        if (orderFormViewModel.requestSourceTrigger.value != 1) {
            return
        }
        if (this::searchFragment.isInitialized) {
            searchFragment.show(childFragmentManager, MapSearchFragment::class.simpleName)
        }
    }

    /**
     * The resolver is built once and reused for later orders. Both callbacks clear the loading
     * state that is shown just before setTripPoints, and a success publishes the body to
     * mainMapVm.orderRequest.
     */
    private fun requestCreateOrder() {
        if (orderRequestHelper == null) {
            orderRequestHelper = OrderLocationResolver(requireContext(), object : OrderCallback {
                override fun onOrderInitiated(createOrderRequestBody: InitiateOrderRequestBody) {
                    dismissLoading()
                    mainMapVm.orderRequest.value = createOrderRequestBody
                }

                override fun onOrderFailed(errMsg: String) {
                    showFragmentToast(this@MainMapFragment, errMsg)
                    dismissLoading()
                }

                override fun onEndPointChanged(changeEndPointBody: ChangeEndPointBody) {
                }
            })
        }
        showLoading()
        // Only the pickup point is given, with a null second point.
        orderRequestHelper?.setTripPoints(mainMapVm.pickupPoint, null, true)
    }

    /**
     * 根据地图的中心点点查询相应的地址
     */
    private fun queryAddress(latLng: LatLng) {
        // Stores the centre before the lookup, so moveCameraToCurrentLocation comes back here even
        // if the lookup fails.
        DefaultLocation.store(latLng.latitude.toString(), latLng.longitude.toString())
        // The 50 is a search radius around the point; the result arrives asynchronously in
        // onRegeocodeSearched.
        val query = RegeocodeQuery(latLngToLatLonPoint(latLng), 50f, GeocodeSearch.AMAP)
        query.setRadius(50f)
        geocodeSearch?.getFromLocationAsyn(query)
    }

    /**
     * A null point still refreshes nearby taxis and runs the silent order check with trigger 0.
     */
    private fun handleLocationPoint(point: UseLatLonPoint?) {
        if (point != null) {
            mainMapVm.location = point
            updateMapAddress(point.locationName ?: "")
        }
        mainMapVm.triggerNearTaxi()
        orderFormViewModel.loadOrderForm(0)
    }

    /**
     * requestSourceTrigger tells who asked. 1 comes from the start and end rows, 2 from the bottom
     * hint, and 0 means no tap, so no toast or dialog is shown.
     */
    private fun handleOrderStatus(order: UserOrderFormBean?) {
        // Stays empty for a completed order, which hides the hint through hideHint.
        var statusDesc = ""
        Logger.logInfo(TAG, "查询订单状态 $order")
        // A missing order returns before the hint layout is touched, so the previous hint stays on
        // screen.
        if (order == null) {
            if (orderFormViewModel.requestSourceTrigger.value != 0) {
                showFragmentResourceToast(this, R.string.no_order_form)
            }
            PassengerApp.channelId = ""
            return
        } else {
            // A completed order clears channelId. With trigger 1 the search sheet opens, so the
            // rows open search only after this check finds a completed order; no order at all
            // gives the no_order_form toast instead.
            if (order.orderCompleted) {
                PassengerApp.channelId = ""
                if (orderFormViewModel.requestSourceTrigger.value == 1) {
                    showSearch()
                }
            } else {
                PassengerApp.channelId = order.orderNo ?: ""
                val statusKey = order.orderCurrentStatus?.key
                // A pay-pending order asks for confirmation on a row tap (trigger 1) but opens the
                // trip screen directly from the hint (trigger 2); with trigger 0 it only updates
                // the hint text.
                if (OrderFormStatus.isPayPending(statusKey)) {
                    statusDesc = getString(R.string.yibidingvdanweizhifu)
                    if (orderFormViewModel.requestSourceTrigger.value == 1) {
                        showConfirmCarryDialog(order.orderNo, statusKey)
                    } else if (orderFormViewModel.requestSourceTrigger.value == 2) {
                        openCarrying(order.orderNo)
                    }
                } else {
                    statusDesc = getString(R.string.xingchengjinxingzhong1)
                    // For any other unfinished status a row tap gets the waiting dialog and a hint
                    // tap opens the trip screen.
                    if (orderFormViewModel.requestSourceTrigger.value == 1) {
                        showWaitingDialog()
                    } else if (orderFormViewModel.requestSourceTrigger.value == 2) {
                        openCarrying(order.orderNo)
                    }
                }
            }
        }
        val safeCenterLayout = requireView().findViewById<MapSafeCenterLayout>(R.id.safeCenterLayout)
        requireView().findViewById<MainHintLayout>(R.id.bottomHintLayout).setHint(
            statusDesc,
            safeCenterLayout.findViewById<TextView>(R.id.tv_yjjc).isActivated,
            restoringState = true,
            hideHint = !isNotBlankText(statusDesc)
        )
        // Runs for every non-null order, completed or not.
        requireView().findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout)
            .findViewById<TaxiHintTextLayout>(R.id.taxiHintLayout).visibility = View.GONE
    }

    /**
     * statusKey is not used in the shown body; only orderNo reaches the trip screen, and only on
     * confirm.
     */
    private fun showConfirmCarryDialog(orderNo: String?, statusKey: String?) {
        MessageDialog.Builder(requireContext()).run {
            setMessage(getString(R.string.connect_take_taxi_id))
            setCancelListener { dialog, _ ->
                dialog?.dismiss()
            }
            setConfirmListener { dialog, _ ->
                dialog?.dismiss()
                openCarrying(orderNo)
            }
            show()
        }
    }

    private fun openCarrying(orderNo: String?) {
        CarryingActivity.start(requireContext(), CarryIntentData.fromOrderId(orderNo))
    }

    /**
     * Uses pickupPoint, not the last location fix, as the reference point, and parses the taxi's
     * coordinates from strings. For example, a source "1" taxi 1,500 m away raises pioneerCount,
     * and one 2,500 m away raises neither count.
     */
    fun countNearTaxi(data: NearTaxiInfoBean) {
        val pickupPoint = mainMapVm.pickupPoint
        val distance = AMapUtils.calculateLineDistance(LatLng(pickupPoint.latitude, pickupPoint.longitude), LatLng(
            data.latitude.parseDouble(), data.longitude.parseDouble()))
        Logger.logInfo(TAG, "车辆对比后的距离:$distance")
        // calculateLineDistance returns metres, so only taxis within 2 km of pickupPoint are
        // counted. Source "1" counts as pioneer and anything else as empty; markers are drawn for
        // every taxi whatever its distance.
        if (distance <= 2000) {
            if (data.source.equals("1")) {
                pioneerCount++
            } else {
                emptyCount++
            }
        }
    }

    /**
     * Old markers are destroyed before the emptiness check, so a null or empty list clears the map
     * but leaves both counts and labels as they were.
     */
    private fun showNearTaxis(payload: List<NearTaxiInfoBean>?) {
        Logger.info("附近的车辆 " + payload?.size)
        for (marker in nearTaxiMarkers) marker?.destroy()
        nearTaxiMarkers.clear()
        if (!isNotEmpty(payload)) return
        pioneerCount = 0
        emptyCount = 0
        Logger.logInfo("jsc_TAG", "总数量：" + payload?.size)
        for (data in payload!!) {
            val source = data.source
            val drawable = if (source.equals("1")) R.drawable.icon_taxi_car else R.drawable.icon_car_empty
            countNearTaxi(data)
            // The labels are rewritten on each pass, so after the last taxi they show the final
            // counts.
            requireView().findViewById<TextView>(R.id.tv_empty_num).text =
                Html.fromHtml(getString(R.string.message_empty_taxi_number, emptyCount.toString()))
            requireView().findViewById<TextView>(R.id.tv_pioneer_num).text =
                Html.fromHtml(getString(R.string.message_pioneer_taxi_number, pioneerCount.toString()))
            val imageView = ImageView(activity)
            imageView.setImageResource(drawable)
            // The car number and source are passed in; bindMarkerInfo later tests the marker
            // snippet against "1", the same test applied to source here. A missing angle becomes
            // 0.
            val marker = addMarker(
                aMap, data.getCarNo(),
                source,
                imageView, 0,
                LatLng(data.latitude.parseDouble(), data.longitude.parseDouble()),
                8f,
                data.angle?.toFloat() ?: 0f, 0.5f, 1.0f
            )
            nearTaxiMarkers.add(marker)
        }
    }

    /**
     * Setting zoomLevel to 18 before the move makes onCameraChangeFinish see an unchanged zoom
     * when the move ends, so the new centre is reverse-geocoded.
     */
    private fun animateCameraTo(latLng: LatLng) {
        zoomLevel = 18f
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
    }

    private fun showSearchFragment(isStartPoint: Boolean) {
        // Taps that come within the throttle interval of the last one are dropped, so one order
        // check is sent per burst of taps.
        if (!ClickThrottle.INSTANCE.isIntervalElapsed(500)) return
        searchFragment.setPickupMode(isStartPoint)
        orderFormViewModel.loadOrderForm(1)
    }

    /**
     * Inflates a fresh view each time a window is shown and fills it from the marker's title and
     * snippet.
     */
    override fun getInfoWindow(marker: Marker?): View {
        val markerInfoWindow = layoutInflater.inflate(R.layout.market_info_window, null)
        bindMarkerInfo(marker, markerInfoWindow)
        return markerInfoWindow
    }

    /**
     * Inflates the same layout without filling in the marker's details.
     */
    override fun getInfoContents(marker: Marker?): View {
        return layoutInflater.inflate(R.layout.market_info_window, null)
    }

    fun bindMarkerInfo(marker: Marker?, markerInfoView: View) {
        val tvCarNo = markerInfoView.findViewById<TextView>(R.id.tvTitle)
        // A snippet of "1" marks a pioneer taxi: the title gets a highlighted prefix. Any other
        // snippet, or a null marker, shows the bare title.
        if (marker?.snippet.equals("1")) {
            val car = "先锋车/" + marker?.title
            tvCarNo.text = TextHighlighter.getInstance().highlight(car, "先锋车/", resources.getColor(R.color.color_2a3bc6))
        } else {
            tvCarNo.text = marker?.title
        }
    }

    /**
     * Any result code other than success is dropped without updating the address. The coordinates
     * come from the echoed query point, so they are the centre that was asked about.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            return
        }
        val longitude = result?.regeocodeQuery?.point?.longitude ?: 0.0
        val latitude = result?.regeocodeQuery?.point?.latitude ?: 0.0
        val regeocodeAddress = result?.regeocodeAddress
        if (regeocodeAddress != null) {
            val title = getAddressTitle(regeocodeAddress)
            Logger.logInfo(TAG, "onRegeocodeSearched title = $title longitude:$longitude latitude: $latitude")
            handleLocationPoint(UseLatLonPoint(latitude, longitude, title))
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }

    /**
     * Shows the name on the centre pin and in the start row. On its first call only, it moves the
     * map's centre point to two-thirds of the current centre's screen height; for a centre at y
     * 900 the new point is at y 600.
     */
    private fun updateMapAddress(locationName: String) {
        //查询当前地图中心点经纬度
        val target = aMap.cameraPosition.target
        //进行屏幕坐标的转换
        val screenPosition = aMap.projection.toScreenLocation(target)
        if (needCenterOnMap) {
            aMap.setPointToCenter(screenPosition.x, (screenPosition.y * (2 / 3.0)).toInt())
            needCenterOnMap = false
        }
        view?.findViewById<MapCenterPlaceView>(R.id.mapCenterPlace)?.setAddressName(locationName)
        setStartText(locationName)
    }

    private fun setStartText(address: String) {
        addressName = address
        if (requireView().findViewById<MapSafeCenterLayout>(R.id.safeCenterLayout).isKeyTaxiMode()) {
            requireView().findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout).setStartSpanText(address)
        } else {
            requireView().findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout).setStartPointText(address)
        }
    }

    /**
     * Reads a whole asset into a buffer sized by available(). If the file cannot be opened the
     * result is null; a read error after the buffer is made leaves it partly filled. The stream is
     * closed in both cases.
     */
    private fun readAssetBytes(context: Context, fileName: String): ByteArray? {
        var buffer: ByteArray? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.resources.assets.open(fileName)
            buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return buffer
    }

    companion object {
        fun create(): MainMapFragment {
            return MainMapFragment()
        }
    }

    /**
     * Unregisters from the bus that initView registered with.
     */
    override fun onDestroy() {
        AppEvent.bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Because the click is consumed here and the flag is cleared before returning, the true branch
     * is always taken and the flag never outlives the click.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        markerClicked = true
        if (aMap != null) {
            if (marker?.isInfoWindowShown == true) {
                marker.hideInfoWindow()
            } else {
                marker?.showInfoWindow()
            }
            // Returning true keeps the map from moving to the marker, so no camera move follows
            // to clear the flag: it is cleared here, and the next pan looks its address up.
            markerClicked = false
            return true
        }
        return false
    }

    /**
     * Forwards the system's permission result to the main-map handler, which completes what
     * checkLocationPermission started.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleMainMapPermissionResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Each resume rechecks the order silently, with trigger 0.
        orderFormViewModel.loadOrderForm(0)
    }
}
