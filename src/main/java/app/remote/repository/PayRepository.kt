/*
 * Wraps three PayApi calls as NetworkResource LiveData. Two of them start a payment from the same
 * PayRequestBody and differ only in the endpoint they call, and queryPayResult asks for an outcome
 * by order number and transaction number. Nothing is cached or shared except the lazily built
 * proxy.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.PayApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.PayOrderBean
import com.quadedex.respository.model.PayResultBean
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.PayRequestBody
import com.quadedex.respository.requestbody.PayResultBody

class PayRepository {

    private val api by lazy {
        RetrofitClient.retrofit.create(PayApi::class.java)
    }

    /**
     * 微信支付
     */
    fun submitPayment(body: PayRequestBody): LiveData<Resource<PayOrderBean>> {
        // This posts to payByWechat, while createPayOrder below sends the identical body type to
        // payByAlipay, so the caller picks the channel by choosing the method.
        return object : NetworkResource<PayOrderBean>() {
            override fun fetch(): LiveData<ApiResponse<PayOrderBean>> {
                return api.payByWechat(BaseRequestBody(body))
            }
        }.asLiveData()
    }

    /**
     * 支付宝支付
     */
    fun createPayOrder(body: PayRequestBody): LiveData<Resource<PayOrderBean>> {
        return object : NetworkResource<PayOrderBean>() {
            override fun fetch(): LiveData<ApiResponse<PayOrderBean>> {
                return api.payByAlipay(BaseRequestBody(body))
            }
        }.asLiveData()
    }

    /**
     * 查询支付结果
     */
    fun queryPayResult(orderNo: String, transactionNo: String): LiveData<Resource<PayResultBean>> {
        return object : NetworkResource<PayResultBean>() {
            override fun fetch(): LiveData<ApiResponse<PayResultBean>> {
                // PayResultBody takes orderNo first and transactionNo second, matching this
                // method's parameter order.
                return api.confirmPayResult(BaseRequestBody(PayResultBody(orderNo, transactionNo)))
            }
        }.asLiveData()
    }

}
