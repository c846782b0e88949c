/*
 * Covers sign-in and account calls against LoginApi: requesting a code, logging in, logging out
 * and deleting the account, each as a one-shot NetworkResource returned as LiveData. The
 * repository keeps no session state. login receives the code as an argument, and nothing here
 * stores or checks it.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.LoginApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.UserInfoBean
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.LoginRequestBody
import com.quadedex.respository.requestbody.LogoutRequestBody
import com.quadedex.respository.requestbody.NomalRequestData

class UserRepository {

    private val api by lazy {
        RetrofitClient.retrofit.create(LoginApi::class.java)
    }

    fun logout(): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override fun fetch(): LiveData<ApiResponse<Any>> {
                // Sends a NomalRequestData built with no arguments, unlike deleteAccount, which
                // sends the caller's LogoutRequestBody.
                return api.logout(BaseRequestBody(NomalRequestData()))
            }
        }.asLiveData()
    }

    /**
     * 发送验证码
     */
    fun sendSmsCode(phone: String): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override fun fetch(): LiveData<ApiResponse<Any>> {
                // Requesting a code posts to verifyLoginCode with a LoginRequestBody built from
                // the phone alone, while login below uses the same body type with the code added.
                return api.verifyLoginCode(BaseRequestBody(LoginRequestBody(phone)))
            }
        }.asLiveData()
    }

    /**
     * 登录
     */
    fun login(phone: String, smsCode: String): LiveData<Resource<UserInfoBean>> {
        return object : NetworkResource<UserInfoBean>() {
            override fun fetch(): LiveData<ApiResponse<UserInfoBean>> {
                return api.loginByPhone(BaseRequestBody(LoginRequestBody(phone, smsCode)))
            }
        }.asLiveData()
    }

    /**
     * 注销/退出登录
     */
    fun deleteAccount(body: LogoutRequestBody): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override fun fetch(): LiveData<ApiResponse<Any>> {
                return api.deleteAccount(BaseRequestBody(body))
            }
        }.asLiveData()
    }

}
