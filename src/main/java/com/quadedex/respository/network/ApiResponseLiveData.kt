package com.quadedex.respository.network

import androidx.lifecycle.LiveData
import com.quadedex.respository.model.base.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Enqueues the call once, when the first observer becomes active, and posts the body. An HTTP
 * error, a failure or a null body is posted as an ApiResponse with result -1 and the error's message.
 */
class ApiResponseLiveData<T>(private val call: Call<ApiResponse<T>>) : LiveData<ApiResponse<T>>() {

    private val started = AtomicBoolean(false)

    override fun onActive() {
        super.onActive()
        if (started.compareAndSet(false, true)) {
            call.enqueue(object : Callback<ApiResponse<T>> {
                override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
                    val body = response.body()
                    if (body != null) {
                        postValue(body)
                    } else {
                        postValue(ApiResponse(result = -1, error_code = response.code().toString(), message = response.message()))
                    }
                }

                override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
                    postValue(ApiResponse(result = -1, message = t.message))
                }
            })
        }
    }
}
