/*
 * Turns a payment request into a repository call and exposes the result as LiveData. requestPay
 * packs the order number, payType, client IP and amount into a PayRequestBody and posts it, and
 * orderLiveData's switchMap reads payType at that moment: "1" and "3" call createPayOrder, "2"
 * calls submitPayment, and any other value yields a LiveData that never emits. Setting payParams
 * starts a separate result query, with null numbers sent as empty strings. payType must therefore
 * be set before requestPay is called.
 */
package com.braleno.taxipassenger.ui.activity.order.pay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.network.Resource
import app.remote.repository.PayRepository
import com.quadedex.respository.model.PayOrderBean
import com.quadedex.respository.model.PayResultBean
import com.quadedex.respository.requestbody.PayRequestBody
import com.braleno.taxipassenger.ui.base.BaseViewModel

/**
 * 支付 ViewModel
 */
class PayViewModel : BaseViewModel() {

    /**
     * RepositoryFactory is itself a () -> PayRepository function, so lazy uses it as the
     * initializer and builds the repository on first access.
     */
    private val repository: PayRepository by lazy(RepositoryFactory)

    /**
     * 当前选择的支付方式
     */
    var payType: String = "2"

    // 调用支付创建接口的请求参数，setValue 触发
    private val requestData = MutableLiveData<PayRequestBody>()

    /**
     * 根据 payType 分发到不同支付接口
     */
    val orderLiveData: LiveData<Resource<PayOrderBean>> =
        Transformations.switchMap(requestData) { params ->
            when (payType) {
                "1" -> repository.createPayOrder(params)
                "2" -> repository.submitPayment(params)
                "3" -> repository.createPayOrder(params)
                else -> MutableLiveData()
            }
        }

    // 查询支付结果的请求参数
    val payParams = MutableLiveData<Pair<String?, String?>>()

    /**
     * 查询支付结果
     */
    val payResult: LiveData<Resource<PayResultBean>> =
        Transformations.switchMap(payParams) { (sheetNo, payNo) ->
            repository.queryPayResult(sheetNo ?: "", payNo ?: "")
        }

    /**
     * 发起支付
     *
     * 根据 payType 调用不同接口
     */
    fun requestPay(sheetNo: String?, clientIp: String, totalAmount: String?) {
        val params = PayRequestBody(
            sheetNo,
            payType,
            clientIp,
            totalAmount
        )
        // A value assignment must run on the main thread, and each one makes switchMap drop the
        // previous call's source for the new one, but only while orderLiveData has an active
        // observer.
        requestData.value = params
    }

    private object RepositoryFactory : () -> PayRepository {
        override fun invoke() = PayRepository()
    }
}
