/*
 * Retrofit calls that feed the home screen: banners, home events, coupon activities and notices,
 * each returned as a list inside an ApiResponse observed through LiveData. Banners and notices
 * take a free-form string Map, while events and activities use dedicated request types.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.ActionListDataBean;
import com.quadedex.respository.model.HomeBannerItemBean;
import com.quadedex.respository.model.HomeBannerItemNewBean;
import com.quadedex.respository.model.HomeNoticeBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.ActionListRequestBody;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.NomalRequestData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeApi {

    /**
     * Returns HomeBannerItemNewBean, whereas fetchHomeEvents returns the separate
     * HomeBannerItemBean type.
     */
    @POST("service-order-customer/common/get/banner")
    LiveData<ApiResponse<List<HomeBannerItemNewBean>>>  fetchBanners(@Body BaseRequestBody<Map<String,String>> body);

    @POST("service-order-customer/customer/event/home_events")
    LiveData<ApiResponse<List<HomeBannerItemBean>>> fetchHomeEvents(@Body BaseRequestBody<NomalRequestData> body);

    /**
     * Served under the coupon service path, unlike the other calls here.
     */
    @POST("service-coupon/coupon/activity/list")
    LiveData<ApiResponse<List<ActionListDataBean>>> fetchActivityList(@Body BaseRequestBody<ActionListRequestBody> body);
    @POST("service-order-customer/common/get/notice")
    LiveData<ApiResponse<List<HomeNoticeBean>>> fetchNotices(@Body BaseRequestBody<Map<String,String>> body);
}
