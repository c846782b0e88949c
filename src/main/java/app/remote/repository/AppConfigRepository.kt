/*
 * Fetches app update info and base configuration through AppConfigApi, and stores recommended
 * search addresses in the local database. Each network property wraps one call in a
 * NetworkResource. saveAddressList replaces the stored recommendations inside a single
 * transaction.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.AppConfigApi
import app.base.BaseApplication
import app.data.quickword.CacheEntry
import app.db.dao.MapSearchHistoryDao
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import app.user.session.UserSession
import com.quadedex.respository.model.AppBaseConfigBean
import com.quadedex.respository.model.AppUpdateInfoBean
import com.quadedex.respository.model.SearchAddressList
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.NomalRequestData

class AppConfigRepository {

    val service: AppConfigApi by lazy {
        RetrofitClient.retrofit.create(AppConfigApi::class.java)
    }

    private val dao: MapSearchHistoryDao by lazy {
        BaseApplication.database.mapSearchHistoryDao()
    }

    /**
     * Being a getter, each read builds a new resource that sends a new request once observed; keep
     * the returned LiveData rather than reading it again.
     */
    val updateInfo: LiveData<Resource<AppUpdateInfoBean?>>
        get() = object : NetworkResource<AppUpdateInfoBean?>() {

            override fun fetch(): LiveData<ApiResponse<AppUpdateInfoBean?>> {
                val baseRequest = BaseRequestBody(NomalRequestData())
                return this@AppConfigRepository.service.fetchAppUpdate(baseRequest)
            }
        }.liveData

    val baseConfig: LiveData<Resource<AppBaseConfigBean>>
        get() = object : NetworkResource<AppBaseConfigBean>() {

            override fun fetch(): LiveData<ApiResponse<AppBaseConfigBean>> {
                val baseRequest = BaseRequestBody(NomalRequestData())
                return this@AppConfigRepository.service.fetchBaseConfig(baseRequest)
            }
        }.liveData

    fun saveAddressList(addressList: List<SearchAddressList>?) {
        BaseApplication.database.runInTransaction {
            try {
                // Existing recommended rows are cleared first, so a null list leaves none. Each
                // item is stored with the current user id and a last field of 1.
                dao.deleteRecommend()
                addressList?.forEach { item ->
                    val entry = CacheEntry(
                        0,
                        UserSession.instance.userId,
                        null,
                        null,
                        item.title,
                        item.subtitle,
                        item.longitude,
                        item.latitude,
                        1
                    )
                    dao.insert(entry)
                }
            } catch (e: Exception) {
                // The exception is printed here and is not rethrown to runInTransaction.
                e.printStackTrace()
            }
        }
    }
}
