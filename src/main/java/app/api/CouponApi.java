/*
 * Retrofit calls for coupon codes: listing them, fetching those currently available, and two
 * Map-bodied actions whose replies carry an untyped Object payload. The paths have no leading
 * slash, so they resolve relative to the base URL's path.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.CouponItemBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.CouponRequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CouponApi {

    @POST("service-coupon/coupon/code/list")
    LiveData<ApiResponse<List<CouponItemBean>>> fetchCouponCodes(@Body BaseRequestBody<CouponRequestBody> body);

    @POST("service-coupon/coupon/code/getAvailableCodeList")
    LiveData<ApiResponse<List<CouponItemBean>>> fetchAvailableCodes(@Body BaseRequestBody<Map<String,String>> body);

    /**
     * The signature does not fix the Map's keys, so callers must supply whatever string pairs the
     * server expects.
     */
    @POST("service-coupon/coupon/code/preCancellation")
    LiveData<ApiResponse<Object>> preCancelCoupon(@Body BaseRequestBody<Map<String,String>> body);

    @POST("service-coupon/coupon/code/exchange")
    LiveData<ApiResponse<Object>> exchangeCoupon(@Body BaseRequestBody<Map<String,String>> body);
}
