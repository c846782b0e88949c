package app.api;

import com.quadedex.respository.model.AppUpdateInfoBean;
import com.quadedex.respository.model.base.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Bodies here are raw maps with no BaseRequestBody wrapper, and the results use Observable instead of
 * LiveData.
 */
public interface AppUpdateRxApi {
    @POST("passenger-auth-server/config/get_switch_info")
    Observable<ApiResponse<String>> fetchSwitchInfo(@Body Map<String, Object> body);
    @POST("passenger-auth-server/version/upgrade")
    Observable<ApiResponse<AppUpdateInfoBean>> fetchAppUpdate(@Body Map<String, Object> body);
}
