/*
 * Wraps the HomeApi calls for banners, popup banners, notices and a paged activity list. Each
 * method creates a new NetworkResource whose fetch builds the request body. The first three return
 * its liveData for a single load, while actionList returns the resource so callers can page.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.HomeApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.ActionListDataBean
import com.quadedex.respository.model.HomeBannerItemBean
import com.quadedex.respository.model.HomeBannerItemNewBean
import com.quadedex.respository.model.HomeNoticeBean
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.ActionListRequestBody
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.NomalRequestData

class HomeRepository {

    val service: HomeApi by lazy {
        RetrofitClient.retrofit.create(HomeApi::class.java)
    }

    /**
     * Each call builds a new resource, and once it is observed a new request runs. Keep the
     * returned LiveData instead of calling again.
     */
    fun getHomeBannerListData(): LiveData<Resource<List<HomeBannerItemBean>>> =
        object : NetworkResource<List<HomeBannerItemBean>>() {

            override fun fetch(): LiveData<ApiResponse<List<HomeBannerItemBean>>> {
                val baseRequest = BaseRequestBody(NomalRequestData())
                return this@HomeRepository.service.fetchHomeEvents(baseRequest)
            }
        }.liveData

    /**
     * Sends fixed channel and position values in a plain map. getHomeNoticeListData sends the same
     * channel with a different position.
     */
    fun getHomeBannerListDataNew(): LiveData<Resource<List<HomeBannerItemNewBean>>> =
        object : NetworkResource<List<HomeBannerItemNewBean>>() {

            override fun fetch(): LiveData<ApiResponse<List<HomeBannerItemNewBean>>> {
                val map = mutableMapOf<String, String>()
                map["channel"] = "app_custome"
                map["position"] = "home_popup"
                val baseRequest = BaseRequestBody(map)
                return this@HomeRepository.service.fetchBanners(baseRequest)
            }
        }.liveData

    fun getHomeNoticeListData(): LiveData<Resource<List<HomeNoticeBean>>> =
        object : NetworkResource<List<HomeNoticeBean>>() {

            override fun fetch(): LiveData<ApiResponse<List<HomeNoticeBean>>> {
                val map = mutableMapOf<String, String>()
                map["channel"] = "app_custome"
                map["position"] = "reminder"
                val baseRequest = BaseRequestBody(map)
                return this@HomeRepository.service.fetchNotices(baseRequest)
            }
        }.liveData

    /**
     * A new resource is built on every call, so keep the returned instance. page and pageSize are
     * read at fetch time, and an empty page sets hasMore to false, which ends paging.
     */
    fun actionList(): NetworkResource<List<ActionListDataBean>> =
        object : NetworkResource<List<ActionListDataBean>>() {

            override fun fetch(): LiveData<ApiResponse<List<ActionListDataBean>>> {
                val baseRequest = BaseRequestBody(ActionListRequestBody(page, pageSize))
                return this@HomeRepository.service.fetchActivityList(baseRequest)
            }
        }
}
