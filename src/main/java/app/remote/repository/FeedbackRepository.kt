/*
 * Wraps the two feedback endpoints as LiveData streams. Each method builds an anonymous
 * NetworkResource whose fetch() issues one FeedbackApi call with its payload inside a
 * BaseRequestBody, then returns what asLiveData() yields.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.FeedbackApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.FeedBackItemData
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.FeedBackOptionsBody
import com.quadedex.respository.requestbody.SubmitFeedBackBody

class FeedbackRepository {

    /**
     * Kotlin's lazy delegate creates the proxy on first use, so constructing the repository does
     * no Retrofit work; both methods then share one proxy.
     */
    private val feedbackApi by lazy {
        RetrofitClient.retrofit.create(FeedbackApi::class.java)
    }

    fun getFeedBackOptions(): LiveData<Resource<List<FeedBackItemData>>> {

        // Passes 3 to the NetworkResource constructor, while submitFeedBack uses the no-argument
        // constructor.
        return object : NetworkResource<List<FeedBackItemData>>(3) {

            override fun fetch(): LiveData<ApiResponse<List<FeedBackItemData>>> {
                return feedbackApi.fetchFeedbackTypes(
                    BaseRequestBody(FeedBackOptionsBody())
                )
            }

        }.asLiveData()
    }

    fun submitFeedBack(body: SubmitFeedBackBody): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override fun fetch(): LiveData<ApiResponse<Any>> {
                return feedbackApi.submitFeedback(BaseRequestBody(body))
            }

        }.asLiveData()
    }

}
