/*
 * A single Retrofit call that fetches the passenger's order history as a list of MyTripBeanItem.
 * Because of the leading slash, the path resolves from the host root. ComplaintApi declares the
 * same call.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.MyTripBeanItem;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderHistoryApi {
    @POST("/service-order-query/passenger/order_history")
    LiveData<ApiResponse<List<MyTripBeanItem>>> fetchOrderHistory(@Body BaseRequestBody<Map<String, String>> body);
}
