/*
 * Drives two repository requests through trigger LiveData. Setting a trigger's value makes
 * switchMap call the repository and move observers onto the new result source. The repository is
 * created lazily on first use.
 */
package com.braleno.taxipassenger.ui.activity.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.remote.repository.OrderRepository
import com.braleno.taxipassenger.ui.base.BaseViewModel

class OrderFormViewModel : BaseViewModel() {

    private val repository by lazy { OrderRepository() }

    /*** 加载订单详情-----------start----------------*/
    val requestSourceTrigger = MutableLiveData<Int>()
    /**
     * Each value set on requestSourceTrigger starts a new load and replaces the previous source.
     */
    val orderForm = Transformations.switchMap(requestSourceTrigger) { repository.getUserOrderForm() }
    /**
     * The requestSource value is not passed to getUserOrderForm; it only starts a reload. Setting
     * the same value again still triggers one, since setValue always dispatches. It must be called
     * on the main thread.
     */
    fun loadOrderForm(requestSource: Int = 0) {
        requestSourceTrigger.value = requestSource
    }
    /*** 加载订单详情-----------end----------------*/

    /*** 取消订单-----------start----------------*/
    val cancelTrigger = MutableLiveData<Pair<String,String>>()
    /**
     * Each new pair starts a new cancel request, and observers stop receiving results from the
     * earlier one.
     */
    val cancelResult = Transformations.switchMap(cancelTrigger) { repository.cancelOrder(it.first, it.second) }
    /*** 取消订单-----------end----------------*/

}
