/*
 * Combines a local table of CacheEntry rows with one nearby-taxi request. The user-scoped queries
 * and clearCache read UserSession.instance.userId at call time, so they follow whoever is signed
 * in then. fetchNearTaxis uses the same NetworkResource pattern as the other repositories.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.OrderApi
import app.base.BaseApplication
import app.data.quickword.CacheEntry
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import app.user.session.UserSession
import com.quadedex.respository.model.NearTaxiInfoBean
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.NearTaxiRequestBody

class NearTaxiRepository {

    private val dao by lazy {
        BaseApplication.database.mapSearchHistoryDao()
    }

    private val api by lazy {
        RetrofitClient.retrofit.create(OrderApi::class.java)
    }

    fun queryRecommended(): LiveData<List<CacheEntry>> {
        return dao.observeRecommended(UserSession.instance.userId)
    }

    fun queryRecent(): LiveData<List<CacheEntry>> {
        return dao.observeHistory(UserSession.instance.userId)
    }

    fun clearCache() {
        // Removes all of the current user's cached entries, whereas deleteById below removes one
        // row by id with no user check.
        dao.deleteByUser(UserSession.instance.userId)
    }

    fun deleteById(id: Long) {
        dao.deleteById(id)
    }

    /**
     * 获取周边可约车信息
     */
    fun fetchNearTaxis(latitude: String?, longitude: String?): LiveData<Resource<List<NearTaxiInfoBean>>> {
        return object : NetworkResource<List<NearTaxiInfoBean>>() {
            override fun fetch(): LiveData<ApiResponse<List<NearTaxiInfoBean>>> {
                return api.fetchNearbyTaxis(BaseRequestBody(NearTaxiRequestBody(latitude, longitude)))
            }
        }.asLiveData()
    }

    fun saveEntry(data: CacheEntry) {
        BaseApplication.database.runInTransaction {
            try {
                // This sets the caller's own object to id 0 before insert. An exception is printed
                // and swallowed, so the transaction block ends normally and the caller never
                // learns of the failure.
                data.id = 0
                dao.insert(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
