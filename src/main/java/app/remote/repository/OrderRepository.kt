/*
 * Groups order requests behind one lazily built OrderApi proxy. Each method packs its arguments
 * into a request object or a small map, wraps that in BaseRequestBody inside an anonymous
 * NetworkResource's fetch(), and returns what asLiveData() yields. No state is kept between calls
 * apart from the proxy, so the methods impose no call order. getOrderDetail, getUserOrderForm and
 * getRouteInfo pass 2 to the NetworkResource constructor, and the rest use the no-argument one.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.OrderApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.ChangeEndPointBody
import com.quadedex.respository.model.CommentBean
import com.quadedex.respository.model.ConfirmPayPriceBean
import com.quadedex.respository.model.EvaluationBean
import com.quadedex.respository.model.InitiateOrderResultBean
import com.quadedex.respository.model.OrderDetailBean
import com.quadedex.respository.model.ProcessOrderStatusInfoBean
import com.quadedex.respository.model.RouteInfoBean
import com.quadedex.respository.model.UserOrderFormBean
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.CancelOrderBody
import com.quadedex.respository.requestbody.CustomerLonLat
import com.quadedex.respository.requestbody.InitiateOrderRequestBody
import com.quadedex.respository.requestbody.ProcessOrderRequestBody
import com.quadedex.respository.requestbody.QuaryCommentBody
import com.quadedex.respository.requestbody.SaveCommentBody

class OrderRepository {

    /**
     * Built on first use through lazy, so the repository can be created without touching
     * RetrofitClient.
     */
    private val api by lazy {
        RetrofitClient.retrofit.create(OrderApi::class.java)
    }

    /**
     * 订单基础信息
     */
    fun getOrderDetail(orderId: String): LiveData<Resource<OrderDetailBean>> {
        return object : NetworkResource<OrderDetailBean>(2) {
            override fun fetch(): LiveData<ApiResponse<OrderDetailBean>> {
                // The map is rebuilt inside fetch, so each fetch sends the orderId captured by
                // this call under the key order_no.
                val body = mutableMapOf<String, String>()
                body["order_no"] = orderId
                return api.fetchOrderBaseInfo(BaseRequestBody(body))
            }
        }.asLiveData()
    }

    /**
     * 订单详情/订单状态
     */
    fun getOrderStatus(orderId: String): LiveData<Resource<OrderDetailBean>> {
        // Returns the same OrderDetailBean type as getOrderDetail, but it calls fetchOrderDetail
        // instead of fetchOrderBaseInfo and uses the no-argument constructor.
        return object : NetworkResource<OrderDetailBean>() {
            override fun fetch(): LiveData<ApiResponse<OrderDetailBean>> {
                val body = mutableMapOf<String, String>()
                body["order_no"] = orderId
                return api.fetchOrderDetail(BaseRequestBody(body))
            }
        }.asLiveData()
    }

    /**
     * 当前订单
     */
    fun getUserOrderForm(orderNo: String? = ""): LiveData<Resource<UserOrderFormBean>> {

        return object : NetworkResource<UserOrderFormBean>(2) {

            override fun fetch(): LiveData<ApiResponse<UserOrderFormBean>> {
                val body = mutableMapOf<String, String>()
                // Both the default and a null orderNo become an empty string, so the order_no key
                // is always present. For example, getUserOrderForm(null) sends order_no mapped to
                // an empty string.
                body["order_no"] = orderNo ?: ""
                return api.fetchUserOrder(BaseRequestBody(body))
            }

        }.asLiveData()
    }

    /**
     * 查询订单评价
     */
    fun getOrderComment(orderId: String): LiveData<Resource<CommentBean>> {
        return object : NetworkResource<CommentBean>() {
            override fun fetch(): LiveData<ApiResponse<CommentBean>> {
                return api.fetchCommentByOrderId(BaseRequestBody(QuaryCommentBody(orderId)))
            }
        }.asLiveData()
    }

    /**
     * 创建预约行程
     */
    fun initiateOrder(data: InitiateOrderRequestBody): LiveData<Resource<InitiateOrderResultBean>> {
        return object : NetworkResource<InitiateOrderResultBean>() {
            override fun fetch(): LiveData<ApiResponse<InitiateOrderResultBean>> {
                return api.createOrder(BaseRequestBody(data))
            }
        }.asLiveData()
    }

    /**
     * 取消订单
     */
    fun cancelOrder(cancelReason: String, orderNo: String): LiveData<Resource<Boolean>> {
        return object : NetworkResource<Boolean>() {
            override fun fetch(): LiveData<ApiResponse<Boolean>> {
                // CancelOrderBody gets the reason first and the order number second, in the same
                // order as this method's parameters, and both pass through unchanged.
                return api.cancelOrder(BaseRequestBody(CancelOrderBody(cancelReason, orderNo)))
            }
        }.asLiveData()
    }

    /**
     * 预估费用
     */
    fun calculateFee(distance: Double): LiveData<Resource<String>> {
        return object : NetworkResource<String>() {
            override fun fetch(): LiveData<ApiResponse<String>> {
                // The map's value type is Double, so distance goes out as a number under the key
                // distance, yet the estimated fee comes back typed as a String.
                val body = mutableMapOf<String, Double>()
                body["distance"] = distance
                return api.prophesyCost(BaseRequestBody(body))
            }
        }.asLiveData()
    }

    /**
     * 行程状态信息
     */
    fun processOrderStatus(
        orderId: String,
        routeId: String,
        lat: String,
        lon: String
    ): LiveData<Resource<ProcessOrderStatusInfoBean>> {

        return object : NetworkResource<ProcessOrderStatusInfoBean>() {

            override fun fetch(): LiveData<ApiResponse<ProcessOrderStatusInfoBean>> {
                // The four strings are nested as ProcessOrderRequestBody(orderId, routeId,
                // CustomerLonLat(lat, lon)); lat and lon reach CustomerLonLat unparsed.
                return api
                    .fetchProcessingOrder(
                        BaseRequestBody(
                            ProcessOrderRequestBody(
                                orderId,
                                routeId,
                                CustomerLonLat(lat, lon)
                            )
                        )
                    )
            }

        }.asLiveData()
    }

    /**
     * 实时位置
     */
    fun getRouteInfo(orderNo: String): LiveData<Resource<RouteInfoBean>> {

        return object : NetworkResource<RouteInfoBean>(2) {

            override fun fetch(): LiveData<ApiResponse<RouteInfoBean>> {
                val map = mutableMapOf<String, String>()
                // Uses the same one-key order_no map as getOrderDetail, rebuilt on each fetch.
                map["order_no"] = orderNo
                return api.fetchRouteInfo(BaseRequestBody(map))
            }
        }.asLiveData()
    }

    /**
     * 保存评价
     */
    fun saveComment(body: SaveCommentBody): LiveData<Resource<CommentBean>> {
        // The result is typed with the same CommentBean that getOrderComment returns.
        return object : NetworkResource<CommentBean>() {
            override fun fetch(): LiveData<ApiResponse<CommentBean>> {
                return api.saveComment(BaseRequestBody(body))
            }
        }.asLiveData()
    }

    /**
     * 获取评价类型
     */
    fun getEvaluations(type: Int): LiveData<Resource<Map<String, List<EvaluationBean>>>> {
        return object : NetworkResource<Map<String, List<EvaluationBean>>>() {
            override fun fetch(): LiveData<ApiResponse<Map<String, List<EvaluationBean>>>> {
                // type goes out as an Int under the key type. The reply is a map from String keys
                // to lists of EvaluationBean.
                val body = mutableMapOf<String, Int>()
                body["type"] = type
                return api.fetchEvaluationTypes(BaseRequestBody(body))
            }
        }.asLiveData()
    }

    /**
     * 行程优惠券
     */
    fun confirmPayPrice(orderId: String?, couponCode: String?): LiveData<Resource<ConfirmPayPriceBean>> {
        return object : NetworkResource<ConfirmPayPriceBean>() {
            override fun fetch(): LiveData<ApiResponse<ConfirmPayPriceBean>> {
                // Both arguments are nullable and go into the map as given, under couponCode and
                // orderId, with no null check here.
                return api.computeOrderAmount(BaseRequestBody(mapOf("couponCode" to couponCode, "orderId" to orderId)))
            }
        }.asLiveData()
    }

    /**
     * 切换行程终点
     */
    fun changeEndPoint(body: ChangeEndPointBody): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override fun fetch(): LiveData<ApiResponse<Any>> {
                // The reply payload is typed Any, so callers get nothing typed back beyond the
                // Resource wrapper.
                return api.changeDestination(BaseRequestBody(body))
            }
        }.asLiveData()
    }

}
