/*
 * Holds the passenger map screen's state: the current location (which doubles as the pickup
 * point), the destination, and LiveData streams that the screen observes. Setting a trigger or
 * request LiveData makes switchMap ask a repository for nearby taxis, recommendations or a new
 * order. Choosing a POI or a history entry writes a cache entry inside a database transaction and
 * then publishes the chosen coordinates through pointLiveData.
 */
package com.braleno.taxipassenger.ui.fragment.mainmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.BaseApplication
import app.data.quickword.CacheEntry
import app.network.Resource
import app.remote.repository.NearTaxiRepository
import app.remote.repository.OrderRepository
import app.user.session.UserSession
import com.amap.api.services.core.PoiItem
import com.quadedex.respository.model.InitiateOrderResultBean
import com.quadedex.respository.model.NearTaxiInfoBean
import com.quadedex.respository.requestbody.InitiateOrderRequestBody
import com.braleno.taxipassenger.data.UseLatLonPoint
import com.braleno.taxipassenger.ui.base.BaseViewModel

class MainMapViewModel : BaseViewModel() {

    // ==================== Repository ====================
    private val poiRepoLazy = lazy { NearTaxiRepository() }
    private val orderRepoLazy = lazy { OrderRepository() }

    /**
     * Delegates to the lazy holder, but poiResults reads this repository in its initializer, so
     * the repository is created when the view model is built.
     */
    private val poiRepository get() = poiRepoLazy.value
    private val orderRepository get() = orderRepoLazy.value

    // ==================== 状态 ====================
    /** 选中地点变更 */
    val pointLiveData = MutableLiveData<UseLatLonPoint>()

    /** 当前定位 */
    var location: UseLatLonPoint = UseLatLonPoint()

    /** 上车点，即 location */
    val pickupPoint: UseLatLonPoint get() = location

    /** 目的地 */
    var destination: UseLatLonPoint = UseLatLonPoint()

    /** POI 历史记录列表 */
    val poiResults: LiveData<MutableList<CacheEntry>> = Transformations.map(poiRepository.queryRecent()) { it.toMutableList() }

    /** 推荐列表 */
    val recommendTrigger = MutableLiveData<Boolean>()
    /**
     * Each value set on recommendTrigger subscribes to a fresh queryRecommended source and drops
     * the previous one. The result is copied into a mutable list.
     */
    val recommendResults = Transformations.switchMap(recommendTrigger) {
        Transformations.map(poiRepository.queryRecommended()) { it.toMutableList() }
    }

    /** 附近出租车 */
    val nearTaxiTrigger = MutableLiveData<Boolean>()
    val nearTaxiResults: LiveData<Resource<List<NearTaxiInfoBean>>> =
        Transformations.switchMap(nearTaxiTrigger) {
            // location is read when the trigger fires, not at construction, so location must be
            // updated before triggerNearTaxi. Coordinates are sent as strings, so 39.9 becomes
            // "39.9".
            poiRepository.fetchNearTaxis(
                location.latitude.toString(),
                location.longitude.toString()
            )
        }

    /** 发起订单 */
    val orderRequest = MutableLiveData<InitiateOrderRequestBody>()
    /**
     * Each body set on orderRequest starts a new initiateOrder call, and observers follow only the
     * latest one.
     */
    val orderResult: LiveData<Resource<InitiateOrderResultBean>> =
        Transformations.switchMap(orderRequest) { body ->
            orderRepository.initiateOrder(body)
        }

    // ==================== 操作方法 ====================

    /** 刷新附近出租车 */
    fun triggerNearTaxi() {
        // Setting true again still refetches, because MutableLiveData dispatches every setValue
        // even when the value is unchanged. setValue must be called on the main thread.
        nearTaxiTrigger.value = true
    }

    /** 清除 POI 历史 */
    fun clearPoiHistory() {
        poiRepository.clearCache()
    }

    /** 发布地点变更事件 */
    private fun postPoint(point: UseLatLonPoint) {
        pointLiveData.value = point
    }

    // ==================== POI 变更 ====================

    /** 选择 POI：保存到数据库并发布坐标变更通知 */
    fun saveAndSelectPoi(item: PoiItem?) {
        // A null item does nothing.
        item?.let { selectPoint ->
            BaseApplication.database.runInTransaction {
                try {
                    // If the POI has neither an entrance nor a latLonPoint, the saved and
                    // published coordinates stay at 0.0, 0.0.
                    var lon = 0.0
                    var lat = 0.0

                    // 优先使用入口坐标，否则使用 POI 坐标
                    selectPoint.enter?.let {
                        lon = it.longitude
                        lat = it.latitude
                    } ?: run {
                        selectPoint.latLonPoint?.let { point ->
                            lon = point.longitude
                            lat = point.latitude
                        }
                    }

                    // Longitude is passed before latitude here, while UseLatLonPoint below takes
                    // latitude first.
                    val cacheItem = CacheEntry(
                        0L, UserSession.userId,
                        selectPoint.cityName,
                        selectPoint.adName, selectPoint.title,
                        selectPoint.snippet, lon, lat, 0
                    )

                    poiRepository.saveEntry(cacheItem)

                    val point = UseLatLonPoint(
                        lat, lon, selectPoint.title
                    )

                    // Runs only if saveEntry did not throw. An exception is caught and printed
                    // inside the transaction block, so nothing is published.
                    postPoint(point)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /** 选择历史记录 item，保存并发布坐标变更通知 */
    fun selectHistoryItem(item: CacheEntry) {
        BaseApplication.database.runInTransaction {
            try {
                // Entries with isRecommend 0 are deleted and then saved again. Other entries are
                // saved without deleting, and the copy sets the last field to 0.
                if (item.isRecommend == 0) {
                    poiRepository.deleteById(item.id)
                }
                poiRepository.saveEntry(item.copy(item.id, item.userId, item.cityName, item.adName, item.title, item.snippet, item.longitude, item.latitude, 0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Unlike saveAndSelectPoi, this point is published after the transaction even if saving
        // failed.
        val point = UseLatLonPoint(item.latitude, item.longitude, item.title)
        postPoint(point)
    }
}
