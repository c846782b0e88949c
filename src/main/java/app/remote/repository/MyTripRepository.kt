/*
 * Loads the trips for one month through OrderHistoryApi and returns them as LiveData of a Resource
 * holding a list of MyTripBeanItem.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.OrderHistoryApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody

class MyTripRepository {

    private val api by lazy {
        RetrofitClient.retrofit.create(OrderHistoryApi::class.java)
    }

    /**
     * 我的行程
     */
    fun loadMonthlyTrips(month: String): LiveData<Resource<List<MyTripBeanItem>>> {

        return object : NetworkResource<List<MyTripBeanItem>>() {

            override fun fetch(): LiveData<ApiResponse<List<MyTripBeanItem>>> {
                // The body is a one-key map built inside fetch, so every fetch sends month exactly
                // as the caller gave it; no format check happens here.
                val body = mutableMapOf<String, String>()
                body["month"] = month
                return api.fetchOrderHistory(BaseRequestBody(body))
            }

        }.asLiveData()
    }
}
