/*
 * Holds three request/result pairs for the complaint screen: trip list, complaint labels and
 * complaint submission. Writing a value to a trigger makes switchMap call the matching repository
 * method and switch the result LiveData to the new source. Results flow only while the result
 * LiveData is observed.
 */
package com.braleno.taxipassenger.ui.activity.complanint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.network.Resource
import app.remote.repository.TripRepository
import com.quadedex.respository.model.ComplanintLabelBean
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.requestbody.CommiteComplanintRequestBody
import com.braleno.taxipassenger.ui.base.BaseViewModel

class ComplanintViewModel : BaseViewModel() {

    val repository: TripRepository by lazy { TripRepository() }

    val tripRefreshTrigger = MutableLiveData<Boolean>()
    /**
     * Each value posted to tripRefreshTrigger starts a new fetch, whether it is true or false.
     */
    val tripListData: LiveData<Resource<List<MyTripBeanItem>>> =
        Transformations.switchMap(tripRefreshTrigger) { repository.getTripLists() }

    val labelRefreshTrigger = MutableLiveData<Boolean>()
    val labelListData: LiveData<Resource<List<ComplanintLabelBean>>> =
        Transformations.switchMap(labelRefreshTrigger) { repository.getComplainLabelList() }

    /**
     * Each body set here starts a new submission through submitComplanint.
     */
    val submitRequest = MutableLiveData<CommiteComplanintRequestBody>()

    val submitResult: LiveData<Resource<Any>> =
        Transformations.switchMap(submitRequest) { repository.submitComplanint(it) }
}
