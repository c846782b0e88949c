/*
 * A test screen that shows a map and moves the camera to the device position, both once the map
 * has loaded and when the refresh button is pressed. Each time the camera stops moving, it
 * reverse-geocodes the map centre. initMap sets up the MapView and the geocode listener,
 * requestLocation feeds positions into moveCamera, and each camera stop sends a query whose result
 * is logged in onRegeocodeSearched. Two buttons set the shared search-service language, which the
 * later results are logged beside. The MapView must receive the activity's lifecycle calls, so
 * each lifecycle override forwards to it.
 */
package com.braleno.taxipassenger.ui.activity.develop

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import app.init.LocationHelper
import app.map.helper.MapUtilsKt.getAddressTitle
import app.map.helper.MapUtilsKt.initMap
import app.util.Logger
import app.webjs.LocationCallback
import com.quadedex.respository.eventbus.AppEvent
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CurrentLocation
import com.braleno.taxipassenger.ui.base.BaseActivity

class TestMapActivity : BaseActivity(), GeocodeSearch.OnGeocodeSearchListener {
    private var geocodeSearch: GeocodeSearch? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_test_map
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Resolves to this class's one-argument initMap, not the imported two-argument one, so the
        // MapView is created before any button can move the camera.
        initMap(savedInstanceState)

        //切换中文设置
        findViewById<Button>(R.id.btChange1).setOnClickListener(ChineseLanguageListener)
        //切换英文设置
        findViewById<Button>(R.id.btChange2).setOnClickListener(EnglishLanguageListener)
        //刷新定位=移动地图
        findViewById<Button>(R.id.btRefresh).setOnClickListener {
            requestLocation()
        }

    }



    /**
     * 请求定位，地图移动到当前位置
     */
    fun requestLocation() {
        // Only onLocationChanged acts, by moving the camera; resolved addresses are ignored.
        LocationHelper(800, true, object : LocationCallback {
            override fun onLocationChanged(currentLocation: CurrentLocation) {
                // Longitude goes first to match moveCamera's parameters, which then build LatLng
                // as latitude, longitude.
                moveCamera(currentLocation.longitude, currentLocation.latitude)
            }

            override fun onAddressResolved(address: String?) {
            }
        }).start()
    }

    /**
     * 初始化地图，地图加载完成后定位
     */
    fun initMap(bundle: Bundle?) {
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch?.setOnGeocodeSearchListener(this)

        findViewById<MapView>(R.id.mapView)?.also {
            //此方法必须重写
            it.onCreate(bundle)
            // The imported top-level initMap, chosen by its two arguments, configures the map with
            // this context.
            initMap(it.map, this)
            // Locating waits until the map has loaded, so the first camera animation has a ready
            // map.
            it.map?.setOnMapLoadedListener {
                requestLocation()
            }
        }

        //监听地图数据变化
        findViewById<MapView>(R.id.mapView)?.map?.also {
            it.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(cameraPosition: CameraPosition?) {
                }

                // Only the finish callback is handled, so one query is sent per completed pan or
                // zoom rather than per intermediate frame.
                override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                    Logger.logWithTag(pageName, "onCameraChangeFinish = $cameraPosition")
                    cameraPosition?.target?.let {//逆编码
                        // LatLonPoint takes latitude first, the reverse of moveCamera; 200f is the
                        // search radius and AMAP the coordinate type.
                        val regeocodeQuery = RegeocodeQuery(
                            LatLonPoint(it.latitude, it.longitude),
                            200f,
                            GeocodeSearch.AMAP
                        )
                        // Each query replaces the field with a new GeocodeSearch that has this
                        // activity re-registered, so its result reaches onRegeocodeSearched.
                        geocodeSearch = GeocodeSearch(this@TestMapActivity)
                        geocodeSearch?.setOnGeocodeSearchListener(this@TestMapActivity)
                        geocodeSearch?.getFromLocationAsyn(regeocodeQuery)
                    }

                }
            })
        }


    }

    private fun moveCamera(longitude: Double, latitude: Double) {
        findViewById<MapView>(R.id.mapView)?.map?.also {
            // Animates to the point at zoom 18; if the view or its map is null, nothing happens.
            it.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        latitude,
                        longitude
                    ),
                    18f
                )
            )
        }

    }


    /**
     * Writes the language on the shared ServiceSettings instance, so it applies to queries sent
     * afterwards, not to results already logged.
     */
    object ChineseLanguageListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val serviceSettings = ServiceSettings.getInstance()
            //切换为中文
            serviceSettings.language = ServiceSettings.CHINESE
        }
    }

    object EnglishLanguageListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val serviceSettings = ServiceSettings.getInstance()
            //切换为英文
            serviceSettings.language = ServiceSettings.ENGLISH
        }
    }


    //地图状态改变相关
    override fun onResume() {
        super.onResume()
        //此方法必须重写
        findViewById<MapView>(R.id.mapView)?.also {
            // Forwarding each lifecycle call keeps the map's own rendering state in step with the
            // activity.
            it.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        //此方法必须重写
        findViewById<MapView>(R.id.mapView)?.also {
            it.onPause()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //此方法必须重写
        findViewById<MapView>(R.id.mapView)?.also {
            // The MapView stores its state in the same bundle that initMap later hands back to
            // MapView.onCreate.
            it.onSaveInstanceState(outState)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        //此方法必须重写
        findViewById<MapView>(R.id.mapView)?.also {
            it.onDestroy()
        }
        // Detaches this activity from AppEvent.bus after the map view has been torn down.
        AppEvent.bus.unregister(this)

    }

    //地理编码回调 根据地址位置  获取经纬度位置
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        // No forward geocoding is requested here, so this only logs whatever list arrives; rCode
        // is not checked.
        Logger.logValue("Test===onGeocodeSearched", result?.geocodeAddressList)
    }

    //逆地理编码回调
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Logs the current language beside each result so the effect of the language buttons can
        // be compared; rCode is not checked, and a null result or address logs null.
        val serviceSettings = ServiceSettings.getInstance()
        val language = serviceSettings.language
        Logger.logWithTag("Test===setting", language)
        Logger.logValue("Test===onRegeocodeSearched", result?.regeocodeAddress?.let {
            getAddressTitle(it)
        })
    }
}
