package app.api;

import com.quadedex.respository.model.AppUpdateInfoBean;
import com.quadedex.respository.model.base.ApiResponse;

import g.a.l_2;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Bodies here are raw maps with no BaseRequestBody wrapper, and the results use l_2 instead of
 * LiveData.
 */
public interface AppUpdateRxApi {
    @POST("passenger-auth-server/config/get_switch_info")
    l_2<ApiResponse<String>> fetchSwitchInfo(@Body Map<String, Object> body);
    @POST("passenger-auth-server/version/upgrade")
    l_2<ApiResponse<AppUpdateInfoBean>> fetchAppUpdate(@Body Map<String, Object> body);
}
