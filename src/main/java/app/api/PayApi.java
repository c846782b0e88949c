/*
 * Retrofit calls to start a payment through WeChat or Alipay and then confirm the result with the
 * server. Both start calls share PayRequestBody and return PayOrderBean, while confirmation takes
 * PayResultBody. The leading slashes make the paths resolve from the host root.
 */
package app.api;

import androidx.lifecycle.LiveData;

import com.quadedex.respository.model.PayOrderBean;
import com.quadedex.respository.model.PayResultBean;
import com.quadedex.respository.model.base.ApiResponse;
import com.quadedex.respository.requestbody.BaseRequestBody;
import com.quadedex.respository.requestbody.PayRequestBody;
import com.quadedex.respository.requestbody.PayResultBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayApi {

    @POST("/service-order-customer/customer/pay/wechat")
    LiveData<ApiResponse<PayOrderBean>> payByWechat(@Body BaseRequestBody<PayRequestBody> body);

    @POST("/service-order-customer/customer/pay/confirm_pay_result")
    LiveData<ApiResponse<PayResultBean>> confirmPayResult(@Body BaseRequestBody<PayResultBody> body);

    @POST("/service-order-customer/customer/pay/alipay")
    LiveData<ApiResponse<PayOrderBean>> payByAlipay(@Body BaseRequestBody<PayRequestBody> body);

}
