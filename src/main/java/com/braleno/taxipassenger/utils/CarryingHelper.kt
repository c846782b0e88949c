/*
 * Draws a passenger's taxi trip on an AMap map and keeps it current: start and end markers,
 * driving routes from asynchronous route searches, the driver's trajectory split at the driver's
 * current point, and a car marker animated along newly passed points. Mutable fields tie the calls
 * together. startPoint and endPoint must be set through setStartEndPoints before any marker, route
 * or distance call. routePolylines, lastPointIndex, movePath, carMarker and movingOverlay carry
 * state from one status update to the next. updateRouteProgress drives each update: locate the
 * driver, redraw the trajectory, then move the car, the info window and the camera. As a lifecycle
 * observer it destroys the moving overlay and clears the map on ON_DESTROY.
 */
package com.braleno.taxipassenger.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.concurrent.CollectionExtKt
import app.concurrent.runInBackground
import app.util.ScreenUtils
import app.json.orDefault
import app.json.parseFloat
import app.json.parseInt
import app.json.parseLong
import app.map.helper.MapUtilsKt
import app.map.helper.MapUtilsKt.currentPointToLatLng
import app.map.helper.MapUtilsKt.currentPointToLatLonPoint
import app.map.helper.MapUtilsKt.latLonPointToLatLng
import app.map.helper.MapUtilsKt.locationToLatLng
import app.map.helper.MapUtilsKt.toLatLonPoint
import app.map.helper.MapUtilsKt.useLatLonPointToLatLng
import app.init.NavigationHelper
import app.init.Logger
import app.widget.DotView
import app.widget.MarkerInfoWindowAdapter
import app.widget.StartPointView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MultiPointItem
import com.amap.api.maps.model.MultiPointOverlayOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.TMC
import com.amap.api.services.route.WalkRouteResult
import com.quadedex.respository.model.OrderFormStatus
import com.quadedex.respository.model.ProcessOrderStatusInfoBean
import com.quadedex.respository.model.UserCurrentPoint
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CallTaxiAnimData
import com.braleno.taxipassenger.data.DriverTrajectory
import com.braleno.taxipassenger.data.UseLatLonPoint
import kotlin.math.abs

/**
 * Holds one map's trip overlays. Methods run on the caller's thread except the search listeners
 * and the drawing block in drawDrivePath, which runs through runInBackground.
 */
class CarryingHelper(private val context: Context, aMap: AMap?) : LifecycleObserver {
    /**
     * Nullable; every drawing call goes through a safe call, so with a null map the methods only
     * update fields.
     */
    private var map: AMap? = aMap
    /**
     * Read only by showCallTaxiMarkers, to decide whether the start view shows the dispatch state
     * and whether the pulse animation runs.
     */
    var orderStatus: String? = null
    /**
     * Only showStartMarker updates this id; the other methods that replace startMarker leave it
     * unchanged.
     */
    var startMarkerId: String? = null
        private set
    var endMarkerId: String? = null
        private set
    private var startMarker: Marker? = null
    private var startNameMarker: Marker? = null
    private var endMarker: Marker? = null
    private var endNameMarker: Marker? = null
    /**
     * Set only through setStartEndPoints, which ignores null arguments, so once a point is set it
     * is never reset to null here.
     */
    private var startPoint: UseLatLonPoint? = null
    private var endPoint: UseLatLonPoint? = null
    /**
     * Used only by moveToCurrentLocation and by refreshRoute's start-only case; the caller must
     * assign it.
     */
    var currentLocation: Location? = null
    /**
     * The polylines currently showing the route or trajectory. Each redraw removes every entry in
     * the old list and then replaces it with the new list.
     */
    var routePolylines: MutableList<Polyline?>? = null
    /**
     * Created by updateCarMarker on a reset or by resetCarPosition. Between resets it is moved
     * only through movingOverlay.
     */
    private var carMarker: Marker? = null

    //地图覆盖物类，用来设置、操作地图对象上组件的位置。
    private var movingOverlay: MovingPointOverlay? = null

    //移动的marker
    private var movingMarker: Marker? = null
    /**
     * Last coordinate of the flattened trajectory, set in drawTrajectory. updateCameraByDistance
     * uses it as the second point the camera must fit.
     */
    private var lastPoint: LatLng? = null
    /**
     * driver_path distance recorded at the last camera move. A value of 0 means no distance-based
     * move has happened yet.
     */
    private var lastDistance = 0
    /**
     * Counts status updates that arrive with no trajectory. Trace from 0: the first three empty
     * updates raise it to 3. The fourth triggers searchRouteFromUser, resets it to 0 and
     * increments it to 1. After that a search runs on every third empty update.
     */
    private var retryCount = 0
    /**
     * The pulse dot markers; they are destroyed before startPulseAnimation adds a new set.
     */
    private val animationMarkers: MutableList<Marker?> = ArrayList()
    private var lineWidth = 60f
    /**
     * Starts true and is set to false only by reset. drawDrivePath reads it to choose
     * traffic-coloured segments (true) or one textured line (false).
     */
    private var followCamera = true
    /**
     * One shared adapter. updateInfoWindow rewrites its title and snippet before showing the car
     * marker's window.
     */
    private val infoWindowAdapter = MarkerInfoWindowAdapter(context)
    /**
     * Buffer of points the car marker animates through. drawTrajectory fills it when isReSetCar is
     * true, and updateMovingPath fills it too. Each fill is cleared right after startMovingOverlay
     * consumes it.
     */
    private val movePath: MutableList<LatLng?> = ArrayList()
    /**
     * Index in the flattened trajectory where the driver was last drawn, or -1 before the first
     * draw. When a new index equals it, drawTrajectory skips the redraw.
     */
    var lastPointIndex = -1
    private var zoomLevel = 16f
    /**
     * Starts at 300 and is lowered to 100 once the driver is under 1000; no branch in
     * updateCameraByDistance raises it again.
     */
    private var distanceThreshold = 300

    /**
     * The adapter is installed only here, so info windows depend on the map passed to the
     * constructor.
     */
    init {
        map?.setInfoWindowAdapter(infoWindowAdapter)
    }

    /**
     * Traffic textures load on first use and are shared by every segment polyline built
     * afterwards.
     */
    private val clearIcon by lazy {
        BitmapDescriptorFactory.fromResource(R.drawable.route_clear)
    }
    private val slowIcon by lazy {
        BitmapDescriptorFactory.fromResource(R.drawable.route_slow)
    }
    private val severeJamIcon by lazy {
        BitmapDescriptorFactory.fromResource(R.drawable.route_severe_jam)
    }

    private val jamIcon by lazy {
        BitmapDescriptorFactory.fromResource(R.drawable.route_jam)
    }


    // 将地图移动至当前位置
    fun moveToCurrentLocation() {
        // Does nothing until currentLocation is set. moveCameraToFit with a single point animates
        // to zoom 18, and the following call animates to the same point at zoom 18.
        currentLocation?.let {
            val locationLatLng = locationToLatLng(it)
            moveCameraToFit(locationLatLng)
            map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(it.latitude, it.longitude), 18f
                )
            )
        }
    }

    // 刷新路线
    fun refreshRoute() {
        // Start set but end empty: centre on the device location. A null point passes the "!=
        // true" checks of the second branch. With both points null, both LatLngs are null and
        // moveCameraToFit returns without moving.
        if (startPoint?.isEmpty()?.not() == true && endPoint?.isEmpty() == true) {
            moveToCurrentLocation()
        } else if (startPoint?.isEmpty() != true && endPoint?.isEmpty() != true) {
            // Both points known (or null): frame start and end together.
            val startPointLatLon = startPoint?.let { useLatLonPointToLatLng(it) }
            val endPointLatLon = endPoint?.let { useLatLonPointToLatLng(it) }
            moveCameraToFit(startPointLatLon, endPointLatLon)
        }
    }

    fun hideCarInfoWindow() {
        carMarker?.hideInfoWindow()
    }

    //路线规划
    fun searchDriveRoute() {
        // Plans a drive from startPoint to endPoint. The result arrives asynchronously in the
        // listener below.
        val routeSearch = RouteSearch(context)
        val evFromAndTo = RouteSearch.FromAndTo(
            startPoint?.let { toLatLonPoint(it) }, endPoint?.let { toLatLonPoint(it) })
        val query = RouteSearch.DriveRouteQuery(
            evFromAndTo, 2, null, null, ""
        )
        routeSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {}

            override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
                // Only the success code is handled; any other error code leaves the map unchanged.
                when (errorCode) {
                    AMapException.CODE_AMAP_SUCCESS -> {
                        val paths = result?.paths
                        if (paths.isNotNullOrEmpty()) {
                            // Only the first returned path is drawn. The camera is refreshed right
                            // after drawDrivePath returns, which can be before its background
                            // block has swapped the polylines.
                            paths?.get(0)?.let { path ->
                                drawDrivePath(path)
                                refreshRoute() // 路线绘制完成后刷新视角
                            }
                        }
                    }
                }
            }

            override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {}

            override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {}
        })

        routeSearch.calculateDriveRouteAsyn(query)
    }

    //当监视的是activity或者fragment的生命周期的时候，通过OnLifecycleEvent注解我们的订阅方法会在相对应的生命周期执行
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        // Runs when this object is registered on a lifecycle and that lifecycle reaches
        // ON_DESTROY.
        movingOverlay?.destroy()
        map?.clear()
    }

    /**
     * Clears the map and redraws the name labels and the start and end icons. It then turns off
     * followCamera, so later drive paths draw as one textured line. updateTrajectory(null, null)
     * resets the trajectory state: with no points, findNearestIndex gives 0, and unless
     * lastPointIndex was already 0, an empty polyline is added and lastPointIndex becomes 0.
     */
    fun reset() {
        movingOverlay?.destroy()
        map?.clear()
        showAllMarkers()
        followCamera = false
        updateTrajectory(null, null)
    }

    /**
     * A null argument keeps the earlier value, so callers can update one end without touching the
     * other.
     */
    fun setStartEndPoints(startPoint: UseLatLonPoint? = null, endPoint: UseLatLonPoint? = null) {
        startPoint?.let { this.startPoint = it }
        endPoint?.let { this.endPoint = it }
    }

    /**
     * Redraws the trajectory, then reframes the camera through refreshRoute whether or not
     * drawTrajectory drew anything.
     */
    fun updateTrajectory(
        driverTrajectory: List<DriverTrajectory>?,
        currentLatLonPoint: LatLonPoint?
    ) {
        drawTrajectory(driverTrajectory, currentLatLonPoint)
        refreshRoute()
    }

    /**
     * With no trajectory the result is (0, 0), not the driver's reported point. With a trajectory,
     * the indexed coordinate from findCoordinate is used when the lookup succeeds.
     */
    fun locateCurrentPoint(
        driverTrajectory: List<DriverTrajectory>?,
        status: ProcessOrderStatusInfoBean?
    ): LatLonPoint {
        if (driverTrajectory.isNotNullOrEmpty()) {
            // Without a position on the trajectory (index -1 or out of range) the driver's reported
            // point is used.
            val coordsDTO = findCoordinate(driverTrajectory, status)
                ?: return status?.current_point?.let { currentPointToLatLonPoint(it) } ?: LatLonPoint(0.0, 0.0)
            return LatLonPoint(
                coordsDTO?.latitude.orDefault(),
                coordsDTO?.longitude.orDefault()
            )
        } else {
            return LatLonPoint(0.0, 0.0)
        }
    }

    /**
     * The callback is called exactly once per call: by the SDK listener asynchronously, or
     * immediately with a null result and code -1 when either end point is missing.
     */
    fun searchDistance(distanceResultCallBack: (distanceResult: DistanceResult?, errorCode: Int) -> Unit) {
        val distanceSearch = DistanceSearch(context)
        distanceSearch.setDistanceSearchListener(DistanceSearchAdapter(distanceResultCallBack))
        if (startPoint != null && endPoint != null) {
            // Requests one driving distance from startPoint to endPoint with a single origin.
            val query = DistanceSearch.DistanceQuery()
            val originList: MutableList<LatLonPoint> = ArrayList()
            originList.add(LatLonPoint(startPoint!!.latitude, startPoint!!.longitude))
            query.setOrigins(originList)
            query.setDestination(LatLonPoint(endPoint!!.latitude, endPoint!!.longitude))
            query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE)
            distanceSearch.calculateRouteDistanceAsyn(query)
        } else {
            distanceResultCallBack.invoke(null, -1)
        }
    }

    /**
     * Plans a drive from the driver's reported point to the passenger's start point.
     * searchDriveRoute plans from the start point to the end point instead.
     */
    fun searchRouteFromUser(currentPoint: UserCurrentPoint?) {
        val routeSearch = RouteSearch(context)
        val evFromAndTo = RouteSearch.FromAndTo(
            currentPoint?.let { currentPointToLatLonPoint(it) }, startPoint?.let { toLatLonPoint(it) })
        val query = RouteSearch.DriveRouteQuery(
            evFromAndTo, 2, null, null, ""
        )
        routeSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {}

            override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
                when (errorCode) {
                    AMapException.CODE_AMAP_SUCCESS -> {
                        val paths = result?.paths
                        if (paths.isNotNullOrEmpty()) {
                            paths?.get(0)?.let { path ->
                                drawDrivePath(path)
                                // Frames the driver and the pickup point directly instead of
                                // calling refreshRoute, because this route ends at the start point
                                // rather than at endPoint.
                                val userLocation = currentPoint?.let { currentPointToLatLonPoint(it) }?.let { latLonPointToLatLng(it) }
                                val start = startPoint?.let { toLatLonPoint(it) }
                                moveCameraToFit(userLocation, start?.let { latLonPointToLatLng(it) })
                            }
                        }
                    }
                }
            }

            override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {}

            override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {}
        })

        routeSearch.calculateDriveRouteAsyn(query)
    }

    //将start点采用自定义view方式添加到地图上
    fun showStartMarker(tripLen: Int) {
        // Only an empty start point returns here. A null startPoint passes this check and reaches
        // the !! below, so a start point must have been set first.
        if (startPoint?.isEmpty() == true) return
        map?.let { amap ->
            val startInfoView = StartPointView(context, null)
            startInfoView.setStartPointInfoNew(startPoint?.locationName)
            // The custom view carries the location name and tripLen and is rendered as the marker
            // itself.
            startInfoView.setStartPointInfo(tripLen)
            val startLatLng = LatLng(startPoint!!.latitude, startPoint!!.longitude)
            // Destroying the previous marker first keeps a single start marker on the map.
            startMarker?.destroy()
            startMarker = amap.addMarker(
                view = startInfoView,
                latLng = startLatLng,
                zLevel = 2f
            )
            startMarkerId = startMarker?.id

            // 确保之前的marker被完全清理
            startNameMarker?.destroy()
        }
    }


    //添加location文本标签的marker
    fun addNameMarker(locationName: String?, latlng: LatLng?): Marker? {
        // Inflates a fresh label view on each call. The map renders the view into the marker, so
        // the view is not reused.
        val view: View = View.inflate(context, R.layout.layout_location_name_marker, null)
        val tvNameTitle: TextView = view.findViewById(R.id.tv_location_name)
        tvNameTitle.text = locationName
        // anchorU 0 with anchorV 0.5 pins the label's left edge, vertically centred, on the point,
        // so the text extends to the right of it.
        return map.addMarker(
            view = view,
            latLng = latlng,
            zLevel = 2f,
            anchorU = 0f,
            anchorV = 0.5f
        )
    }

    //将end点采用自定义view方式添加到地图上
    fun showEndMarker(tripDistance: Float, tripTime: Float) {
        // As with showStartMarker, only an empty point returns. A null endPoint reaches the !!
        // below.
        if (endPoint?.isEmpty() == true) return
        val endInfoView = StartPointView(context, null)
        // showTripInfo takes the time (seconds) before the length (metres).
        endInfoView.showTripInfo(endPoint?.locationName, tripTime, tripDistance)
        val endLatlng = LatLng(endPoint!!.latitude, endPoint!!.longitude)
        // The old end marker and its name label are removed, so the info view replaces both.
        map?.let { amap ->
            endMarker?.destroy()
            endMarker = amap.addMarker(
                view = endInfoView,
                latLng = endLatlng,
                zLevel = 2f
            )
            endMarkerId = endMarker?.id
            endNameMarker?.destroy()
        }

    }

    //这个位置的放大等级是有技巧的
    fun moveCameraToFit(latLng1: LatLng?, latLng2: LatLng? = null, latLng3: LatLng? = null, maxZoom: Float = 18f) {
        // With no first or second point nothing moves. With only latLng1, the camera centres on it
        // at maxZoom.
        if (latLng1 == null && latLng2 == null) {
            return
        }
        if (latLng1 != null&&latLng2== null) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng1, maxZoom))
            return
        }
        // With two or more points the camera fits their bounds and maxZoom is not applied. A null
        // latLng3 is passed to include as it is.
        val builder = LatLngBounds.builder()
        builder.include(latLng1)
        builder.include(latLng2)
        builder.include(latLng3)
        // The bounds are fitted into a box of 80% of the screen width by 50% of its height, with
        // 100 padding. On a 1080 × 2400 screen that box is 864 × 1200.
        val width = ScreenUtils.instance.getScreenWidth(context, context.resources.displayMetrics)
        val height = ScreenUtils.instance.getScreenHeight(context, context.resources.displayMetrics)
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(
            builder.build(), (width * 0.8).toInt(), (height * 0.5).toInt(), 100)
        )
    }

    //绘制驾车路线
    fun drawDrivePath(drivePath: DrivePath) {
        // This textured options object is used only when followCamera is false; otherwise the TMC
        // segments gathered below are drawn.
        val options = PolylineOptions().width(lineWidth)
            ?.setCustomTexture(
                BitmapDescriptorFactory.fromResource(R.drawable.route_texture)
            )
        try {
            val tmcs: MutableList<TMC> = ArrayList()
            // One pass collects the traffic segments of every step and all the step points. An
            // exception thrown while reading the path is caught and printed, and nothing is drawn.
            for (step in drivePath.steps) {
                tmcs.addAll(step.getTMCs())
                for (point in step.polyline) {
                    options?.add(latLonPointToLatLng(point))
                }

            }

            // The old polylines are removed only after the new ones are added, so the previous
            // route stays visible until its replacement exists.
            runInBackground {
                val polylines = if (followCamera) {
                    buildTrafficPolylines(tmcs)
                } else {
                    mutableListOf(map?.addPolyline(options))
                }

                routePolylines?.forEach { it?.remove() }
                routePolylines?.clear()
                routePolylines = polylines
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one polyline per traffic segment. A null or empty list returns null, which
     * drawDrivePath then stores as routePolylines.
     */
    fun buildTrafficPolylines(tmcs: List<TMC>?): MutableList<Polyline?>? {
        if (!tmcs.isNotNullOrEmpty()) return null

        val polylines = mutableListOf<Polyline?>()
        tmcs?.forEach { tmc ->
            val polyOptions = PolylineOptions()
            polyOptions.width(lineWidth)
            val polyline = tmc.polyline
            val status = tmc.status
            val icon = getIconByStatus(status)
            val customTextureList: MutableList<BitmapDescriptor?> = ArrayList()
            val customTextureIndexList: MutableList<Int?> = ArrayList()

            // Every vertex gets the segment's icon and its own texture index. For a slow segment
            // of 3 points the textures are [slow, slow, slow] and the indexes are [0, 1, 2].
            polyline.forEach { point ->
                polyOptions.add(latLonPointToLatLng(point))
                customTextureList.add(icon)
                customTextureIndexList.add(customTextureList.size - 1)
            }

            polyOptions.setCustomTextureList(customTextureList)
            polyOptions.setCustomTextureIndex(customTextureIndexList)

            polylines.add(map?.addPolyline(polyOptions))
        }
        return polylines
    }

    /**
     * Flattens every step's coordinates of every trajectory into one list and finds the driver's
     * index in it. It redraws one polyline from that index to the end and returns whether it drew.
     */
    fun drawTrajectory(
        driverTrajectory: List<DriverTrajectory>?,
        currentLatLonPoint: LatLonPoint?,
        isReSetCar: Boolean=false
    ) : Boolean {
        val options = PolylineOptions().width(lineWidth)
            ?.setCustomTexture(
                BitmapDescriptorFactory.fromResource(R.drawable.route_clear)
            )
        val latLonList: MutableList<LatLng> = ArrayList()
        latLonList.clear()
        val icon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.route_point)
        // MultiPointOverlay对象，创建的同时指定要添加到的地图，未加入地图前不会生效。
        val optionsMPO: MultiPointOverlayOptions = MultiPointOverlayOptions()
        optionsMPO.icon(icon)
        // 设置锚点。
        optionsMPO.anchor(0.5f, 0.5f)

        // The overlay is added to the map with only its icon and anchor set.
        map?.addMultiPointOverlay(optionsMPO)
        // 标记数据源
        val pointIcons: MutableList<MultiPointItem?> = ArrayList()
        var counts = 0
        val lines: MutableList<Polyline?> = ArrayList()
        driverTrajectory?.forEach { trajectory ->
            trajectory.steps?.forEach { step ->
                options?.width(lineWidth)
                for (point in step.coords) {
                    counts += 1
                    latLonList.add(LatLng(point.latitude, point.longitude))
                    pointIcons.add(
                        MultiPointItem(
                            LatLng(
                                point.latitude,
                                point.longitude, false
                            )
                        )
                    )
                }
            }
        }
        // An exact coordinate match is required; with no match the index is 0, so the whole
        // trajectory is drawn.
        val currentIndex = findNearestIndex(latLonList, currentLatLonPoint)
        // Driver has not moved along the trajectory since the last draw, so nothing is redrawn and
        // the caller skips the car, info window and camera updates.
        if (currentIndex == lastPointIndex) {
            Logger.logInfo("CarryingHelper","绘制线路集合："+options?.points?.size+"  记录的总数量："+counts+"  上一次的索引："+lastPointIndex+"： 当前的索引："+currentIndex)
            return false
        } else if (lastPointIndex != -1 && currentIndex > lastPointIndex) {
            val notDrawnPoints = latLonList.subList(lastPointIndex, currentIndex)
            options?.addAll(notDrawnPoints)
            Logger.info("绘制线路集合："+options?.points?.size+"  记录的总数量："+counts+"  上一次的索引："+lastPointIndex+"： 当前的索引："+currentIndex+"  上一次和这次相差点集合数："+notDrawnPoints.size)
            if (isReSetCar){
                movePath.addAll(notDrawnPoints)
            }
        }

        // 此时的currentIndex至下一个未知点（即绿色线路）
        options?.addAll(latLonList.subList(currentIndex, latLonList.size))

        // Stored after drawing, so the next call compares against this position.
        lastPointIndex = currentIndex

        if (latLonList.isNotNullOrEmpty() && latLonList.size > 0) {
            lastPoint = latLonList.last()
        }

        lines.add(map?.addPolyline(options))

        // The new polyline is already on the map before the old ones are removed.
        routePolylines?.forEach { it?.remove() }
        routePolylines?.clear()
        routePolylines = lines
        return true
    }


    /**
     * Follows the status's segment, link and point indices down through the trajectory. Any index
     * parsed as -1 gives null. An out-of-range index throws inside the try, the exception is
     * printed, and null is returned.
     */
    fun findCoordinate(driverTrajectory: List<DriverTrajectory>?,status: ProcessOrderStatusInfoBean?): DriverTrajectory.StepsDTO.CoordsDTO? {
        var coordsDTO: DriverTrajectory.StepsDTO.CoordsDTO? = null
        try {
            if (!driverTrajectory.isNotNullOrEmpty()) {
                return null
            }
            if (status?.currentSegmentIndex.parseInt() == -1 ||
                status?.currentLinkIndex.parseInt() == -1 ||
                status?.currentPointIndex.parseInt() == -1
            ) {
                return null
            }
            Logger.logInfo("索引","currentSegmentIndex:${status?.currentSegmentIndex.parseInt()} -currentLinkIndex${status?.currentLinkIndex.parseInt()} -currentPointIndex${status?.currentPointIndex.parseInt()}")
            driverTrajectory?.let {
                val trajectory = it[status?.currentSegmentIndex.parseInt()]

                trajectory?.let {
                    val step = it.steps?.get(status?.currentLinkIndex.parseInt())
                    step?.let {
                        coordsDTO = it.coords?.get(status?.currentPointIndex.parseInt())
                    }
                }
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

        return coordsDTO
    }

    /**
     * Handles one driver status update. With no trajectory, it counts toward a fallback route
     * search and returns. Otherwise it locates the driver and, on a reset, clears the map and
     * centres on the driver. It redraws the start markers and the trajectory. Only when the
     * trajectory was redrawn does it move the car, refresh the info window and adjust the camera.
     */
    fun updateRouteProgress(
        isReSetCar: Boolean,
        status: ProcessOrderStatusInfoBean?,
        driverTrajectory: List<DriverTrajectory>?
    ) {
        if (!driverTrajectory.isNotNullOrEmpty()) {
            Logger.info("道路索引数：$retryCount")
            if (retryCount == 3) {
                searchRouteFromUser(status?.current_point)
                retryCount = 0
            }
            retryCount++
            return
        }
        val currentLatLonPoint = locateCurrentPoint(driverTrajectory, status)
        if (isReSetCar){
            map?.clear()
            moveCameraToFit(latLonPointToLatLng(currentLatLonPoint))
        }
        showCallTaxiMarkers(isReSetCar)
        // drawTrajectory is always given true here, so passed points are queued in movePath. On a
        // reset, updateCarMarker clears that queue and places the car directly.
        if (drawTrajectory(driverTrajectory, currentLatLonPoint, true)){
            updateCarMarker(currentLatLonPoint, isReSetCar, status?.driver_angle)
            updateInfoWindow(status)
            updateCameraByDistance(currentLatLonPoint, status)
        }


    }

    // 根据司机剩余距离调整缩放等级，距离变化超过阈值时才移动镜头
    fun updateCameraByDistance(currentPoint: LatLonPoint, status: ProcessOrderStatusInfoBean?) {
        // The first call fits the driver and the trajectory end and records the distance. Later
        // calls move the camera only when the distance has changed by more than distanceThreshold.
        // For example, going from 2500 to 2100 falls in the else branch: with the threshold still
        // 300, the difference of 400 centres the driver at zoom 16.
        status?.run {
            this.driver_path?.let {
                val distance = it.parseInt()
                if (lastDistance == 0) {
                    moveCameraToFit(latLonPointToLatLng(currentPoint), lastPoint)
                    lastDistance = distance
                } else {
                    var centerPoint: LatLng? = null
                    when {
                        distance < 200 -> {
                            zoomLevel = 17.0f
                            distanceThreshold = 100
                        }

                        // Here the trajectory end is also fitted. With two points the bounds fit
                        // is used, and zoomLevel has no effect.
                        distance < 1000 -> {
                            zoomLevel = 17.0f
                            distanceThreshold = 100
                            centerPoint = lastPoint
                        }

                        // Above 4000 and in the 1000–4000 range only the zoom changes; the
                        // threshold keeps whatever value it already has.
                        distance > 4000 -> {
                            zoomLevel = 14.5f
                        }

                        else -> {
                            zoomLevel = 16.0f
                        }
                    }

                    if (abs(lastDistance - distance) > distanceThreshold) {
                        moveCameraToFit(latLonPointToLatLng(currentPoint), centerPoint, maxZoom = zoomLevel)
                        lastDistance = distance
                    }
                }
            }
        }
    }


    /**
     * Returns the first index whose coordinates exactly equal currentPoint. A null point or no
     * match returns 0, which treats the driver as being at the start.
     */
    fun findNearestIndex(points: List<LatLng>, currentPoint: LatLonPoint?): Int {
        points.forEachIndexed { index, point ->
            if (currentPoint?.let { point.latitude == it.latitude && point.longitude == it.longitude } == true) {
                return index
            }
        }
        return 0
    }
    /**
     * Forwards every distance result and error code unchanged to the function given to
     * searchDistance.
     */
    private class DistanceSearchAdapter(private val callback: (distanceResult: DistanceResult?, errorCode: Int) -> Unit) :
        DistanceSearch.OnDistanceSearchListener {
        override fun onDistanceSearched(result: DistanceResult?, errorCode: Int) {
            callback(result, errorCode)
        }
    }

    /**
     * Any status text not listed in the companion constants falls back to the clear-road texture.
     */
    fun getIconByStatus(status: String): BitmapDescriptor {
        return when (status) {
            sTrafficCongestion -> jamIcon
            sVisualClarity -> clearIcon
            sLightCongestion -> slowIcon
            sSevereCongestion -> severeJamIcon
            else -> clearIcon
        }
    }

    /**
     * Acts only on a reset with a start point set. It clears the whole map, including the car,
     * route and name labels, then centres on the start and draws the call-taxi start view.
     */
    fun showCallTaxiMarkers(isReSetCar: Boolean) {
        if (startPoint != null && isReSetCar) {
            map?.let { amap ->
                amap.clear()
                moveCameraToFit(
                    startPoint?.let { useLatLonPointToLatLng(it) }
                )
                val isDispatchable = OrderFormStatus.isDispatchStatus(orderStatus)
                val infoview = StartPointView(context, null)
                infoview.setCallTaxiStartPoint(isDispatchable)
                startMarker?.destroy()
                startMarker = amap.addMarker(
                    view = infoview,
                    latLng = startPoint?.let { useLatLonPointToLatLng(it) },
                    zLevel = 2f
                )
                // The pulse runs only while the order status counts as dispatchable.
                if (isDispatchable) {
                    startPulseAnimation(amap)
                }
            }
        }
    }

    /**
     * Adds three dot markers on the start point, each with its own animation set lasting 1500 ms.
     * A repeat count of -1 makes every animation repeat indefinitely, so the dots pulse until they
     * are destroyed.
     */
    fun startPulseAnimation(map: AMap) {
        animationMarkers.forEach { it?.destroy() }
        animationMarkers.clear()
        val animationInfo = mutableListOf(
            CallTaxiAnimData(1f, 1f, 1f, 0.5f, true),
            CallTaxiAnimData(1f, 2.8f, 1f, 0.5f),
            CallTaxiAnimData(2.8f, 6.2f, 0.5f, 0f)
        )
        animationInfo.forEach {
            val dotView = DotView(context, null)
            val marker = map.addMarker(
                view = dotView,
                latLng = startPoint?.let { point -> useLatLonPointToLatLng(point) },
                anchorV = 0.5f
            )
            animationMarkers.add(marker)
            val animationSet = AnimationSet(true)
            animationSet.setDuration(1500L)
            val animation = AlphaAnimation(it.fromAlpha, it.toAlpha)
            animation.setRepeatCount(-1)
            animationSet.addAnimation(animation)
            // Entries flagged alphaOnly get only the alpha animation. Each entry is its own
            // DotView marker on the start point.
            if (!it.alphaOnly) {
                // The same scale range is applied on both axes, so the dot grows uniformly.
                val animationScale: Animation = ScaleAnimation(
                    it.fromScale,
                    it.toScale,
                    it.fromScale,
                    it.toScale
                )
                animationScale.setRepeatCount(-1)
                animationSet.addAnimation(animationScale)
            }
            marker?.setAnimation(animationSet)
            marker?.startAnimation()
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun updateInfoWindow(bean: ProcessOrderStatusInfoBean?) {
        // A missing driver_duration or driver_path gives a null value to the format string. The
        // resulting HTML is parsed into styled text for the adapter.
        val etaTime = bean?.driver_duration?.let { NavigationHelper.INSTANCE.formatDuration(it.parseLong()) }
        val title = context.getString(R.string.yujishengyu, etaTime)
        infoWindowAdapter.setTitle(Html.fromHtml(title))
        val distance = bean?.driver_path?.let { NavigationHelper.INSTANCE.formatDistance(it.parseInt()) }
        val snippet = context.getString(R.string.julidaoda, distance)
        infoWindowAdapter.setSnippet(Html.fromHtml(snippet))
        // Shows the window only when a car marker exists; the adapter keeps the new text either
        // way.
        carMarker?.showInfoWindow()
    }


    @SuppressLint("StringFormatMatches")
    fun updateCarMarker(
        currentPoint: LatLonPoint,
        isReSetCar: Boolean,
        driverAngle: String?
    ) {
        // On a reset, it places a new car marker at the driver's point, rotated by driver_angle,
        // and drops any queued path. Otherwise it prepends the marker's current position to the
        // queued points so the animation starts where the car is drawn, then animates with a total
        // duration of 2.
        val amap = map ?: return

        if (isReSetCar) {
            movePath.clear()
            carMarker?.destroy()
            carMarker = amap.addMarker(
                iconId = R.drawable.car_marker,
                latLng = latLonPointToLatLng(currentPoint),
                zLevel = 3f,
                rotateX = driverAngle.parseFloat()
            )
        } else {
            movePath.add(0, carMarker?.position)
            Logger.info("移动的路径集合："+movePath.size)
            startMovingOverlay(carMarker, movePath, 2, driverAngle)
            movePath.clear()

        }
    }

    fun startMovingOverlay(
        driverMarker: Marker?,
        currentPositions: List<LatLng?>,
        duration: Int,
        driverAngle: String?
    ) {
        // The overlay is reused while it drives the same marker. A different marker (for example
        // after a reset) destroys the old overlay and binds a new one to the new marker.
        if (movingOverlay == null || driverMarker?.id != movingMarker?.id) {
            movingOverlay?.destroy()
            movingOverlay = MovingPointOverlay(map, driverMarker)
            movingOverlay?.setMoveListener(MoveDistanceLogger)
        }
        movingMarker = driverMarker
        movingOverlay?.apply {
            // The points replace any earlier path, and startSmoothMove begins the animation from
            // the first point.
            setPoints(currentPositions)
            setTotalDuration(duration)
            startSmoothMove()

        }

    }

    fun updateMovingPath(currentPoint: UserCurrentPoint?) {
        // When the point has not changed, nothing moves. Otherwise the car animates along a
        // two-point path from its drawn position to the new point. With no car marker and a null
        // point, both values are null, so the method returns.
        val currentLatLng = currentPoint?.let { currentPointToLatLng(it) }
        if (carMarker?.position == currentLatLng) {
            // 坐标没有变化
            return
        } else {
            // 坐标变了， 取上个点和最新的点
            movePath.add(currentLatLng)
            movePath.add(0, carMarker?.position)
            startMovingOverlay(carMarker, movePath, 2, currentPoint?.angle)
            movePath.clear()
        }
    }

    fun resetCarPosition(
        isReSetCar: Boolean,
        currentPoint: UserCurrentPoint?,
        status: ProcessOrderStatusInfoBean?,
        driverTrajectory: List<DriverTrajectory>?
    ) {
        // Starts from an empty map and path. With no end point it frames the driver and the pickup
        // point; otherwise refreshRoute chooses the framing.
        movePath.clear()
        map?.clear()

        if (endPoint?.isEmpty() == true) {

            val currentLatLng = currentPoint?.let { currentPointToLatLng(it) }
            moveCameraToFit(currentLatLng, startPoint?.let { useLatLonPointToLatLng(it) })
        } else {
            refreshRoute()
        }

        showAllMarkers()
        carMarker?.destroy()
        // The new car marker is centred on its point (anchor 0.5, 0.5) at zLevel 5, above the
        // start and end icons.
        carMarker = map.addMarker(
            iconId = R.drawable.car_marker,
            latLng = currentPointToLatLng(currentPoint),
            zLevel = 5f, anchorU = 0.5f, anchorV = 0.5f
        )
        updateMovingPath(currentPoint)
    }

    /**
     * Replaces both name labels and the start icon on every call. The end icon is added only when
     * the end point exists and is not empty. The start icon is added even when startPoint is null,
     * with a null position.
     */
    fun showAllMarkers() {
        startNameMarker?.destroy()
        startNameMarker = addNameMarker(startPoint?.locationName, startPoint?.let { useLatLonPointToLatLng(it) })
        endNameMarker?.destroy()
        endNameMarker = addNameMarker(endPoint?.locationName, endPoint?.let { useLatLonPointToLatLng(it) })
        startMarker?.destroy()

        startMarker = map?.let { amap ->
            amap.addMarker(
                iconId = R.drawable.start_marker,
                latLng = startPoint?.let { useLatLonPointToLatLng(it) },
                zLevel = 4f
            )
        }
        endMarker?.destroy()
        if (endPoint?.isEmpty() == false) {
            endMarker = map?.let { amap ->
                amap.addMarker(
                    iconId = R.drawable.end_marker,
                    latLng = endPoint?.let { useLatLonPointToLatLng(it) },
                    zLevel = 4f
                )
            }
        }

    }

    /**
     * Logs each distance value reported by the overlay's move callback while the car animates.
     */
    private object MoveDistanceLogger : MovingPointOverlay.MoveListener {
        override fun move(distance: Double) {
            Logger.info("距离终点的距离 $distance")
        }
    }

    /**
     * Status texts compared against each traffic segment's status in getIconByStatus to pick its
     * texture.
     */
    companion object {
        private const val sTrafficCongestion = "拥堵"
        private const val sVisualClarity = "畅通"
        private const val sLightCongestion = "缓行"
        private const val sSevereCongestion = "严重拥堵"
    }
}

/** The map helpers' Kotlin call forms over the Java facade app.map.helper.MapUtilsKt. */
private fun AMap?.addMarker(view: View? = null, iconId: Int = 0, latLng: LatLng? = null, zLevel: Float = 0f,
                            rotateX: Float = 0f, anchorU: Float = 0.5f, anchorV: Float = 1f): Marker? =
    MapUtilsKt.addMarker(this, "", "", view, iconId, latLng, zLevel, rotateX, anchorU, anchorV)

/**
 * Every emptiness check in the class goes through this helper, and several callers negate it to
 * return early. Its result for a null collection therefore decides whether those paths bail out.
 */
private fun Collection<*>?.isNotNullOrEmpty(): Boolean = CollectionExtKt.isNotEmpty(this)
