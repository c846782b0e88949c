package app.network

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.quadedex.respository.model.base.ApiResponse

/**
 * API 请求源，定义数据获取逻辑
 */
interface ApiSource<T> {

    /**
     * 发起网络请求获取数据
     */
    @MainThread
    fun fetch(): LiveData<ApiResponse<T>>

    /**
     * 检查响应结果
     */
    fun checkResponse(response: ApiResponse<T>) {

    }

    /**
     * 请求失败时的错误处理
     */
    fun onError(code: Int, message: String?) {}
}
