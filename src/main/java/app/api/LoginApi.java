/*
 * Retrofit calls for passenger authentication: verifying a login code, logging in by phone,
 * logging out and deleting the account. All paths are relative to the base URL, and every result
 * is returned as LiveData.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.UserInfoBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.LoginRequestBody;
import com.quadedex.respository.requestbody.LogoutRequestBody;
import com.quadedex.respository.requestbody.NomalRequestData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * Both this call and loginByPhone take LoginRequestBody, but only loginByPhone yields a typed
     * UserInfoBean.
     */
    @POST("passenger-auth-server/login/verifyCode")
    LiveData<ApiResponse<Object>> verifyLoginCode(@Body  BaseRequestBody<LoginRequestBody> body);


    @POST("passenger-auth-server/login/logout")
    LiveData<ApiResponse<Object>> logout(@Body BaseRequestBody<NomalRequestData> body);

    /**
     * Uses LogoutRequestBody, while logout itself sends NomalRequestData.
     */
    @POST("passenger-auth-server/login/writeoff")
    LiveData<ApiResponse<Object>> deleteAccount(@Body BaseRequestBody<LogoutRequestBody>body);

    @POST("passenger-auth-server/login/phone")
    LiveData<ApiResponse<UserInfoBean>> loginByPhone(@Body BaseRequestBody<LoginRequestBody> body);

}
