/*
 * Declares Retrofit POST calls for version upgrade info and base configuration. Each sends a
 * BaseRequestBody wrapping NomalRequestData and delivers the parsed ApiResponse through LiveData.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.AppBaseConfigBean;
import com.quadedex.respository.model.AppUpdateInfoBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.NomalRequestData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppConfigApi {
    /**
     * Same endpoint as AppUpdateRxApi.fetchAppUpdate, but here the body is wrapped and the result
     * arrives as LiveData.
     */
    @POST("passenger-auth-server/version/upgrade")
    LiveData<ApiResponse<AppUpdateInfoBean>> fetchAppUpdate(@Body BaseRequestBody<NomalRequestData> body);
    @POST("service-order-customer/config/get")
    LiveData<ApiResponse<AppBaseConfigBean>> fetchBaseConfig(@Body BaseRequestBody<NomalRequestData> body);

}
