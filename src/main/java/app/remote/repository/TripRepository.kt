/*
 * Wraps three ComplaintApi calls: order history, complaint labels and complaint submission. Each
 * is a one-shot NetworkResource whose liveData goes back to the caller.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.ComplaintApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.ComplanintLabelBean
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.CommiteComplanintRequestBody
import com.quadedex.respository.requestbody.NomalRequestData

class TripRepository {

    val service: ComplaintApi by lazy {
        RetrofitClient.retrofit.create(ComplaintApi::class.java)
    }

    /**
     * Every call creates a new resource and a new request once observed.
     */
    fun getTripLists(): LiveData<Resource<List<MyTripBeanItem>>> =
        object : NetworkResource<List<MyTripBeanItem>>() {

            override fun fetch(): LiveData<ApiResponse<List<MyTripBeanItem>>> {
                // The same fixed parameters go out on every call; no page or pageSize is sent.
                val params = mutableMapOf<String, String>()
                params["month"] = ""
                params["is_query_by_month"] = "0"
                val baseRequest = BaseRequestBody(params)
                return this@TripRepository.service.fetchOrderHistory(baseRequest)
            }
        }.liveData

    fun getComplainLabelList(): LiveData<Resource<List<ComplanintLabelBean>>> =
        object : NetworkResource<List<ComplanintLabelBean>>() {

            // Uses the shared NomalRequestData body, as the AppConfigRepository calls do.
            override fun fetch(): LiveData<ApiResponse<List<ComplanintLabelBean>>> {
                val baseRequest = BaseRequestBody(NomalRequestData())
                return this@TripRepository.service.fetchComplaintLabels(baseRequest)
            }
        }.liveData

    fun submitComplanint(data: CommiteComplanintRequestBody): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {

            override fun fetch(): LiveData<ApiResponse<Any>> {
                // The caller's body goes straight into BaseRequestBody, and each call to
                // submitComplanint sends a new request once observed.
                val baseRequest = BaseRequestBody(data)
                return this@TripRepository.service.submitComplaint(baseRequest)
            }
        }.liveData
    }
}
