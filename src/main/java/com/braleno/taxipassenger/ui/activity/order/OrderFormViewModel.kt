package com.braleno.taxipassenger.ui.activity.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.remote.repository.OrderRepository
import com.braleno.taxipassenger.ui.base.BaseViewModel

class OrderFormViewModel : BaseViewModel() {

    private val repository by lazy { OrderRepository() }

    /*** 加载订单详情-----------start----------------*/
    val orderIdTrigger = MutableLiveData<Int>()
    /**
     * Each value set on orderIdTrigger starts a new load and replaces the previous source.
     */
    val orderForm = Transformations.switchMap(orderIdTrigger) { repository.getUserOrderForm() }
    fun loadOrderForm(orderId: Int = 0) {
        orderIdTrigger.value = orderId
    }
    /*** 加载订单详情-----------end----------------*/

    /*** 取消订单-----------start----------------*/
    val cancelTrigger = MutableLiveData<Pair<String,String>>()
    /**
     * Each new pair starts a fresh cancel call: first is the reason, second the order id.
     */
    val cancelResult = Transformations.switchMap(cancelTrigger) { repository.cancelOrder(it.first, it.second) }
    /*** 取消订单-----------end----------------*/

}
