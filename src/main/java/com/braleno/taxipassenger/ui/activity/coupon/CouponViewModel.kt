/*
 * Holds the coupon screen's data streams. Each tab and each user action has a MutableLiveData
 * trigger, and a switchMap turns it into a repository request, so setting a trigger starts a new
 * request and the mapped LiveData republishes its results. The tab types from buildTabs must match
 * the values that loadTab, getResultByTab and getSourceByTab branch on. Each tab request also
 * keeps its NetworkResource in a field that is replaced on every reload, so the current request
 * can be reached by tab type.
 */
package com.braleno.taxipassenger.ui.activity.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.NetworkResource
import app.network.Resource
import app.remote.repository.CouponRepository
import com.quadedex.respository.model.CouponItemBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CouponIntentData
import com.braleno.taxipassenger.data.CouponTabData
import com.braleno.taxipassenger.ui.base.BaseViewModel

class CouponViewModel(
    val intentData: CouponIntentData = CouponIntentData()
) : BaseViewModel() {
    private val repository: CouponRepository by lazy {
        CouponRepository()
    }

    /**
     * Types 0, 1 and 2 line up with loadTab: type 0 falls to the else branch, so the first tab
     * loads allResult.
     */
    fun buildTabs(): List<CouponTabData> {
        val tabs = ArrayList<CouponTabData>()
        tabs.add(CouponTabData(getAppString(R.string.str_coupon_unuse), 0))
        tabs.add(CouponTabData(getAppString(R.string.str_coupon_used), 1))
        tabs.add(CouponTabData(getAppString(R.string.str_coupon_expire), 2))
        return tabs
    }

    /**
     * Builds the model by reflection: the requested class must have a public constructor taking
     * only CouponIntentData, otherwise getConstructor throws NoSuchMethodException.
     */
    class ViewModelFactory(private val intentData: CouponIntentData) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(CouponIntentData::class.java).newInstance(intentData)
    }

    // Tab type 1 is the used tab, 2 the expired tab, any other value the unused tab
    fun loadTab(type: Int) {
        // Setting true each time still re-runs the switchMap, because setValue dispatches even an
        // unchanged value, so every call issues a fresh request.
        when (type) {
            1 -> usedTrigger.value = true

            2 -> expiredTrigger.value = true

            else -> allTrigger.value = true
        }
    }

    fun getResultByTab(type: Int) = when (type) {
        1 -> usedResult

        2 -> expiredResult

        else -> allResult
    }

    fun getSourceByTab(type: Int) = when (type) {
        1 -> usedSource

        2 -> expiredSource

        else -> allSource
    }

    /**
     * Replaced each time the allTrigger switchMap runs; it stays null until allResult has an
     * active observer after the first load.
     */
    var allSource: NetworkResource<List<CouponItemBean>>? = null
        private set

    private val allTrigger = MutableLiveData<Boolean>()
    val allResult: LiveData<Resource<List<CouponItemBean>>> = Transformations.switchMap(allTrigger) {
        // The coupon code and order id come from the intent data given at construction, so this
        // tab's query is fixed for the model's lifetime.
        allSource = repository.getCouponsByCodes(intentData.couponCode, intentData.orderId)
        allSource?.asLiveData()
    }

    private var usedSource: NetworkResource<List<CouponItemBean>>? = null

    private val usedTrigger = MutableLiveData<Boolean>()
    var usedResult: LiveData<Resource<List<CouponItemBean>>> = Transformations.switchMap(usedTrigger) {
        usedSource = repository.usedCouponList
        usedSource?.asLiveData()
    }

    private var expiredSource: NetworkResource<List<CouponItemBean>>? = null

    private val expiredTrigger = MutableLiveData<Boolean>()
    var expiredResult: LiveData<Resource<List<CouponItemBean>>> = Transformations.switchMap(expiredTrigger) {
        expiredSource = repository.expiredCouponList
        expiredSource?.asLiveData()
    }

    val exchangeTrigger = MutableLiveData<String>()
    val exchangeResult = Transformations.switchMap(exchangeTrigger) {
        repository.exchangeCoupon(it)
    }

    val listAllTrigger = MutableLiveData<Boolean>()
    val listAllResult = Transformations.switchMap(listAllTrigger) {
        repository.getCouponsByType(1, null, 3).asLiveData()
    }

    val searchTrigger = MutableLiveData<String>()
    val searchResult = Transformations.switchMap(searchTrigger) {
        repository.getCouponsByType(2, it, 3).asLiveData()
    }

    val exchangeRequest = MutableLiveData<Pair<String, String>>()
    val exchangeRequestResult = Transformations.switchMap(exchangeRequest) {
        repository.unbindCoupon(it.first, it.second)
    }
}
