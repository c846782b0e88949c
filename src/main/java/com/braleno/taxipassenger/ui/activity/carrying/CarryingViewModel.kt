/*
 * Drives a ride screen's server calls through LiveData: each public or private MutableLiveData
 * trigger is wired by switchMap to one OrderRepository call, and setting the trigger's value
 * starts a new call whose Resource reaches observers of the paired result. A new trigger value
 * replaces the previous repository LiveData, so only the latest call's results are delivered.
 * Boolean triggers carry no data; their calls read orderId, routeId and currentLocation at the
 * moment the trigger fires. The enabled flag gates the order form and detail requests, and
 * assigning it again re-queries the order status by id.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base2.PassengerApp
import app.concurrent.isNotBlankText
import app.network.Resource
import app.remote.repository.OrderRepository
import app.util.DateUtils
import com.quadedex.respository.model.ChangeEndPointBody
import com.quadedex.respository.model.CommentBean
import com.quadedex.respository.model.ConfirmPayPriceBean
import com.quadedex.respository.model.EvaluationBean
import com.quadedex.respository.model.InitiateOrderResultBean
import com.quadedex.respository.model.OrderDetailBean
import com.quadedex.respository.model.ProcessOrderStatusInfoBean
import com.quadedex.respository.model.RouteInfoBean
import com.quadedex.respository.model.UserOrderFormBean
import com.quadedex.respository.requestbody.InitiateOrderRequestBody
import com.quadedex.respository.requestbody.SaveCommentBody
import com.braleno.taxipassenger.data.DriverTrajectory
import com.braleno.taxipassenger.ui.base.BaseViewModel

class CarryingViewModel : BaseViewModel() {
    private val repository: OrderRepository by lazy {
        OrderRepository()
    }
    var initiateRequest = InitiateOrderRequestBody()
    val initiateRequestData = MutableLiveData<InitiateOrderRequestBody>()
    /**
     * The same initiateRequest instance is pushed each time, so fields changed on it between
     * submissions go out with the next call.
     */
    val initiateResult: LiveData<Resource<InitiateOrderResultBean>> = initiateRequestData.switchMap {
        this.repository.initiateOrder(it)
    }

    private val orderTrigger = MutableLiveData<Boolean>()
    val orderDetailResult: LiveData<Resource<OrderDetailBean>> = orderTrigger.switchMap {
        // A null orderId is sent as an empty string here and in the other Boolean-triggered calls,
        // except the order form request.
        this.repository.getOrderDetail(orderId ?: "")
    }

    val statusTrigger = MutableLiveData<Boolean>()
    val statusResult: LiveData<Resource<ProcessOrderStatusInfoBean>> = statusTrigger.switchMap {
        // Route id and location are read when the trigger fires, not when it was created.
        this.repository.processOrderStatus(orderId ?: "",
                routeId ?: "", currentLocation?.latitude?.toString() ?: "",
                currentLocation?.longitude?.toString() ?: "")
    }

    val routeTrigger = MutableLiveData<Boolean>()
    val routeResult: LiveData<Resource<RouteInfoBean>> = routeTrigger.switchMap {
        this.repository.getRouteInfo(orderId ?: "")
    }

    val pendingTrigger = MutableLiveData<Boolean>()
    val pendingResult: LiveData<Resource<Boolean>> = pendingTrigger.switchMap {
        // Sends a fixed reason text together with the current order id.
        this.repository.cancelOrder("还未接单", orderId ?: "")
    }

    var tripStarted = false


    private val formTrigger = MutableLiveData<Boolean>()
    val orderFormResult: LiveData<Resource<UserOrderFormBean>> = formTrigger.switchMap {
        // Unlike the neighbouring calls, orderId is passed through as is, including null.
        this.repository.getUserOrderForm(orderId)
    }

    /**
     * The setter runs on every assignment, true or false and even if unchanged, and pushes a
     * non-blank orderId into orderIdRequest, which starts getOrderStatus.
     */
    var enabled = true
        set(value) {
            field = value
            if (isNotBlankText(orderId)) {
                orderIdRequest.value = orderId
            }
        }

    var orderRemark: String? = null
    var routeId: String? = null
    var orderId: String? = null
        set(value) {
            field = value
            // Each new order id is mirrored to the app-wide channelId, with null stored as an
            // empty string.
            PassengerApp.channelId = value ?: ""
        }


    val orderIdRequest = MutableLiveData<String>()
    val orderDetailById: LiveData<Resource<OrderDetailBean>> = orderIdRequest.switchMap {
        repository.getOrderStatus(it ?: "")
    }


    fun requestOrderForm() {
        if (!enabled) {
            return
        }
        formTrigger.value = true
    }


    fun requestOrderDetail() {
        if (!enabled) {
            return
        }
        orderTrigger.value = true
    }



    var useBalance = false
    fun submitInitiateOrder() {
        // Set useBalance before calling this, because the flag is copied into the request body
        // only at submission time, as 1 or 0.
        initiateRequest.setRePostOrder(if (useBalance) 1 else 0)
        initiateRequestData.value = initiateRequest
    }


    val distanceTrigger = MutableLiveData<Double>()
    /**
     * Each distance pushed here starts a new calculateFee call.
     */
    val customerResult: LiveData<Resource<String>> = distanceTrigger.switchMap {
        repository.calculateFee(it)
    }



    val commentTrigger = MutableLiveData<Boolean>()
    val commentResult: LiveData<Resource<CommentBean>> = commentTrigger.switchMap {
        repository.getOrderComment(orderId = orderId ?: "")
    }


    val commentSubmit = MutableLiveData<SaveCommentBody>()
    val submitResult: LiveData<Resource<CommentBean>> = commentSubmit.switchMap {
        repository.saveComment(it)
    }


    val evaluationTypeTrigger = MutableLiveData<Int>()
    val evaluationResult: LiveData<Resource<Map<String, List<EvaluationBean>>>> = evaluationTypeTrigger.switchMap {
        repository.getEvaluations(it)
    }





    val priceRequest = MutableLiveData<String>()
    val priceResult: LiveData<Resource<ConfirmPayPriceBean>> = priceRequest.switchMap {
        // The order id comes from the field, and the price string comes from the trigger value.
        repository.confirmPayPrice(orderId, it)
    }

    fun formatOrderTime(): String {
        try {
            // createTime is parsed as a number and divided by 1000 before formatting, so
            // "1700000000000" becomes 1700000000. A null createTime formats timestamp 0. A
            // non-numeric value throws, and the catch returns an empty string.
            val timeStamp: Long = if (orderDetail?.getCreateTime() != null) orderDetail?.getCreateTime()!!.toLong() else 0
            return DateUtils.instance.formatTimestamp(timeStamp / 1000, "yyyy年MM月dd日 HH:mm")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    var orderDetail: OrderDetailBean? = null
    var currentLocation: Location? = null
    var statusInfo: ProcessOrderStatusInfoBean? = null
    var previousStatusInfo: ProcessOrderStatusInfoBean? = null
    var trajectory: List<DriverTrajectory>?=null



    val changeEndPointTrigger = MutableLiveData<ChangeEndPointBody>()
    val changeEndPointResult: LiveData<Resource<Any>> = changeEndPointTrigger.switchMap {
        repository.changeEndPoint(it)
    }

    var orderNote: String? = null
}

/** The lifecycle-livedata-ktx form of Transformations.switchMap (that artifact is not on the class path). */
private fun <X, Y> LiveData<X>.switchMap(transform: (X) -> LiveData<Y>): LiveData<Y> =
    Transformations.switchMap(this) { transform(it) }
