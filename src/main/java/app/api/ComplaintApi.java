/*
 * Retrofit declarations for the complaint flow: loading the passenger's past orders, loading the
 * complaint labels, and submitting a complaint, each wrapped in BaseRequestBody and returned as
 * LiveData. The paths start with "/", so Retrofit resolves them from the host root and drops any
 * path segment of the base URL.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.ComplanintLabelBean;
import com.quadedex.respository.model.MyTripBeanItem;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.CommiteComplanintRequestBody;
import com.quadedex.respository.requestbody.NomalRequestData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ComplaintApi {

    /**
     * Same path and signature as OrderHistoryApi.fetchOrderHistory.
     */
    @POST("/service-order-query/passenger/order_history")
    LiveData<ApiResponse<List<MyTripBeanItem>>> fetchOrderHistory(@Body BaseRequestBody<Map<String, String>> body);

    @POST("/service-order-evaluation/customer/complain/label/queryLabelList")
    LiveData<ApiResponse<List<ComplanintLabelBean>>> fetchComplaintLabels(@Body BaseRequestBody<NomalRequestData> body);

    @POST("/service-order-evaluation/customer/complain/submit")
    LiveData<ApiResponse<Object>> submitComplaint(@Body BaseRequestBody<CommiteComplanintRequestBody> body);
}
