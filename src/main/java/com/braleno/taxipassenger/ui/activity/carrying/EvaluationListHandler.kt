/*
 * Turns a star-rating map keyed "1" to "5" into filtered label lists and passes each list to
 * EvaluationStore. Keys are handled in order, one at a time. If the map is missing, the key is
 * absent or its list is empty, that rating is skipped and the store keeps whatever it held before.
 * Otherwise only beans whose status begins with "0" become EvaluationInfo(code, value), and the
 * resulting list, possibly empty, replaces that star's list through its own setter. A bean with a
 * null status is dropped rather than thrown on.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import app.network.Resource
import app.storage.EvaluationStore
import com.quadedex.respository.model.EvaluationBean
import com.quadedex.respository.model.EvaluationInfo

/**
 * 评价查询结果处理器 - 将五级评价字典写入 EvaluationStore
 */
object EvaluationListHandler : (Resource<Map<String, List<EvaluationBean>>>) -> Unit {
    override fun invoke(it: Resource<Map<String, List<EvaluationBean>>>) {
        // Zero when data is null or key "1" is absent, so both cases are treated like an empty
        // list.
        val oneStarCount = it.data?.get("1")?.size ?: 0
        if (oneStarCount > 0) {
            val ratingOneLabels = arrayListOf<EvaluationInfo>()
            // A null code or value throws here.
            it.data?.get("1")!!.forEach { data ->
                if (data.status?.startsWith("0") == true) {
                    // Example: statuses "01", "10" and null keep only the first bean, so one label
                    // is stored.
                    ratingOneLabels.add(EvaluationInfo(data.code!!, data.value!!))
                }
            }
            // Sets the list even when the filter kept nothing, which clears any earlier one-star
            // labels.
            EvaluationStore.factory.get().setOneStarEvaluations(ratingOneLabels)
        }
        // Keys "2" through "5" repeat the same steps, and each one writes only through its own
        // star's setter.
        val twoStarCount = it.data?.get("2")?.size ?: 0
        if (twoStarCount > 0) {
            val ratingTwoLabels = arrayListOf<EvaluationInfo>()
            it.data?.get("2")!!.forEach { data ->
                if (data.status?.startsWith("0") == true) {
                    ratingTwoLabels.add(EvaluationInfo(data.code!!, data.value!!))
                }
            }
            EvaluationStore.factory.get().setTwoStarEvaluations(ratingTwoLabels)
        }
        val threeStarCount = it.data?.get("3")?.size ?: 0
        if (threeStarCount > 0) {
            val ratingThreeLabels = arrayListOf<EvaluationInfo>()
            it.data?.get("3")!!.forEach { data ->
                if (data.status?.startsWith("0") == true) {
                    ratingThreeLabels.add(EvaluationInfo(data.code!!, data.value!!))
                }
            }
            EvaluationStore.factory.get().setThreeStarEvaluations(ratingThreeLabels)
        }
        val fourStarCount = it.data?.get("4")?.size ?: 0
        if (fourStarCount > 0) {
            val ratingFourLabels = arrayListOf<EvaluationInfo>()
            it.data?.get("4")!!.forEach { data ->
                if (data.status?.startsWith("0") == true) {
                    ratingFourLabels.add(EvaluationInfo(data.code!!, data.value!!))
                }
            }
            EvaluationStore.factory.get().setFourStarEvaluations(ratingFourLabels)
        }
        val fiveStarCount = it.data?.get("5")?.size ?: 0
        if (fiveStarCount > 0) {
            val ratingFiveLabels = arrayListOf<EvaluationInfo>()
            it.data?.get("5")!!.forEach { data ->
                if (data.status?.startsWith("0") == true) {
                    ratingFiveLabels.add(EvaluationInfo(data.code!!, data.value!!))
                }
            }
            EvaluationStore.factory.get().setFiveStarEvaluations(ratingFiveLabels)
        }
    }
}
