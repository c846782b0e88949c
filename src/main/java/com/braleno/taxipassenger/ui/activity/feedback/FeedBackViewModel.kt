/*
 * Exposes options and submit results as LiveData driven by trigger values: setting a trigger makes
 * switchMap call the repository and follow the LiveData it returns.
 */
package com.braleno.taxipassenger.ui.activity.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.network.Resource
import app.remote.repository.FeedbackRepository
import com.quadedex.respository.model.FeedBackItemData
import com.quadedex.respository.requestbody.SubmitFeedBackBody
import com.braleno.taxipassenger.ui.base.BaseViewModel

class FeedBackViewModel : BaseViewModel() {

    /**
     * Created lazily, on the first trigger that reaches switchMap.
     */
    private val repository by lazy { FeedbackRepository() }

    /**
     * 触发加载反馈内容的修改
     */
    private val optionsTrigger = MutableLiveData<Boolean>()
    val feedBackOptions: LiveData<Resource<List<FeedBackItemData>>> = Transformations.switchMap(optionsTrigger) {
        repository.getFeedBackOptions()
    }

    /**
     * 提交反馈
     */
    private val submitTrigger = MutableLiveData<SubmitFeedBackBody>()
    val submitResult: LiveData<Resource<Any>> = Transformations.switchMap(submitTrigger) {
        repository.submitFeedBack(it)
    }


    fun loadFeedBackOptions() {
        optionsTrigger.value = true
    }

    fun submitFeedBack(content: String, tag: String) {
        // Each new body replaces the previous source, so results from an earlier submit stop being
        // forwarded once a later one starts.
        submitTrigger.value = SubmitFeedBackBody(content, tag)
    }


}
