/*
 * Retrofit declarations for the ride order lifecycle: routing and cost estimates, nearby vehicles,
 * placing an order, reading the order in progress, changing the destination, cancelling, computing
 * the amount to pay, and rating afterwards. Every call posts a BaseRequestBody and returns a
 * LiveData of ApiResponse. Many calls take a loosely typed Map body whose keys are fixed only by
 * their callers, while others use dedicated request classes.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.ChangeEndPointBody;
import com.quadedex.respository.model.CommentBean;
import com.quadedex.respository.model.ConfirmPayPriceBean;
import com.quadedex.respository.model.EvaluationBean;
import com.quadedex.respository.model.InitiateOrderResultBean;
import com.quadedex.respository.model.NearTaxiInfoBean;
import com.quadedex.respository.model.OrderDetailBean;
import com.quadedex.respository.model.ProcessOrderStatusInfoBean;
import com.quadedex.respository.model.RouteInfoBean;
import com.quadedex.respository.model.UserOrderFormBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.CancelOrderBody;
import com.quadedex.respository.requestbody.InitiateOrderRequestBody;
import com.quadedex.respository.requestbody.NearTaxiRequestBody;
import com.quadedex.respository.requestbody.ProcessOrderRequestBody;
import com.quadedex.respository.requestbody.QuaryCommentBody;
import com.quadedex.respository.requestbody.SaveCommentBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderApi {

    /**
     * Values in this Map must be strings, so callers format any numbers or ids as text before the
     * call.
     */
    @POST("service-order-customer/customer/get_route_info")
    LiveData<ApiResponse<RouteInfoBean>> fetchRouteInfo(@Body BaseRequestBody<Map<String, String>> body);

    @POST("service-order-customer/customer/get_processing_order")
    LiveData<ApiResponse<ProcessOrderStatusInfoBean>> fetchProcessingOrder(@Body BaseRequestBody<ProcessOrderRequestBody> body);

    @POST("service-order-customer/customer/pay/compute/order/amount")
    LiveData<ApiResponse<ConfirmPayPriceBean>> computeOrderAmount(@Body BaseRequestBody<Map<String, String>> body);

    @POST("service-order-evaluation/orderEvaluation/save")
    LiveData<ApiResponse<CommentBean>> saveComment(@Body BaseRequestBody<SaveCommentBody> body);

    /**
     * The result maps string keys to lists of EvaluationBean, so callers look up each group by its
     * key. The body's values here are Integers rather than strings.
     */
    @POST("service-order-evaluation/evaluationType/queryEvaluationTypeAll")
    LiveData<ApiResponse<Map<String, List<EvaluationBean>>>> fetchEvaluationTypes(@Body BaseRequestBody<Map<String, Integer>> body);

    @POST("service-order-customer/customer/modify/destination")
    LiveData<ApiResponse<Object>> changeDestination(@Body BaseRequestBody<ChangeEndPointBody> body);

    @POST("service-order-customer/customer/get_order_by_user")
    LiveData<ApiResponse<UserOrderFormBean>> fetchUserOrder(@Body BaseRequestBody<Map<String, String>> body);

    @POST("service-order-evaluation/orderEvaluation/queryByOrderId")
    LiveData<ApiResponse<CommentBean>> fetchCommentByOrderId(@Body BaseRequestBody<QuaryCommentBody> body);

    @POST("service-order-query/passenger/order_detail")
    LiveData<ApiResponse<OrderDetailBean>> fetchOrderDetail(@Body BaseRequestBody<Map<String, String>> body);

    /**
     * Returns a Boolean payload rather than Object, so callers can check the outcome in the
     * response data as well as through ApiResponse.
     */
    @POST("service-order-customer/customer/cancel_order")
    LiveData<ApiResponse<Boolean>> cancelOrder(@Body BaseRequestBody<CancelOrderBody> body);

    @POST("service-order-customer/customer/get_nearby_vehicles_list")
    LiveData<ApiResponse<List<NearTaxiInfoBean>>> fetchNearbyTaxis(@Body BaseRequestBody<NearTaxiRequestBody> body);

    /**
     * Yields the same OrderDetailBean type as fetchOrderDetail, but from the customer service path
     * instead of the query service.
     */
    @POST("service-order-customer/customer/get_base_info_by_order")
    LiveData<ApiResponse<OrderDetailBean>> fetchOrderBaseInfo(@Body BaseRequestBody<Map<String, String>> body);

    @POST("service-order-customer/customer/post_order")
    LiveData<ApiResponse<InitiateOrderResultBean>> createOrder(@Body BaseRequestBody<InitiateOrderRequestBody> body);

    /**
     * This is the only call here whose Map body carries Double values. The estimate comes back as
     * a String, not a number.
     */
    @POST("service-order-customer/customer/wuh/cost/prophesy")
    LiveData<ApiResponse<String>> prophesyCost(@Body BaseRequestBody<Map<String, Double>> body);
}
