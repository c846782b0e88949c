/*
 * Provides one shared client for two JSON endpoints: the constructor builds Retrofit through
 * RetrofitFactory with logging off and the configured base URL, and each request method wraps the
 * caller's map with RequestBodyUtil.wrapParams before calling the generated AppUpdateRxApi.
 */
package app.http;

import com.quadedex.respository.model.AppUpdateInfoBean;
import com.quadedex.respository.model.base.ApiResponse;

import app.api.AppUpdateRxApi;
import app.config.AppConfig;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;

public class ApiClient {

    public AppUpdateRxApi api;
    public static volatile ApiClient instance;

    public ApiClient() {
        RetrofitFactory.Builder builder = new RetrofitFactory.Builder();
        builder.setLoggingEnabled(false);
        builder.setBaseUrl(AppConfig.INSTANCE.getBaseUrl());
        Retrofit retrofit = builder.build().getRetrofit();
        api = retrofit.create(AppUpdateRxApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // Checked again under the lock because another thread may have created the client
                // while this one waited; the volatile field makes the finished object visible to
                // other threads.
                if (instance == null) instance = new ApiClient();
            }
        }
        return instance;
    }

    public Observable<ApiResponse<AppUpdateInfoBean>> checkAppUpdate(final Map<String, Object> params) {
        return api.fetchAppUpdate(RequestBodyUtil.wrapParams(params));
    }

    public Observable<ApiResponse<String>> fetchSwitchInfo(final Map<String, Object> params) {
        return api.fetchSwitchInfo(RequestBodyUtil.wrapParams(params));
    }
}
