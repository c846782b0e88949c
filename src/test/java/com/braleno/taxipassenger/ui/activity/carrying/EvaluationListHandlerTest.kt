/*
 * Feeds EvaluationListHandler a successful Resource keyed by star level and checks what it writes
 * to EvaluationStore. For each level present, only beans whose third field is "0" keep their text.
 * A level missing from the map, here "3", keeps the labels stored before.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import app.network.Resource
import app.network.Status
import app.storage.EvaluationStore
import com.quadedex.respository.model.EvaluationBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EvaluationListHandlerTest {

    @Test
    fun onlyEnabledLabelsAreKeptForEveryStarAndAMissingLevelKeepsItsLabels() {
        EvaluationStore.factory.get().setThreeStarEvaluations(listOf(com.quadedex.respository.model.EvaluationInfo("E301", "服务一般")))
        val types = mapOf(
            "1" to listOf(EvaluationBean("E101", 1, "0", 1, "态度恶劣"), EvaluationBean("E102", 1, "1", 1, "已停用")),
            "5" to listOf(EvaluationBean("E501", 5, "1", 1, "已停用"), EvaluationBean("E502", 5, "0", 1, "驾驶平稳")))

        // The constructor alone writes to the store; no further call is made.
        EvaluationListHandler(Resource(0, "", types, Status.SUCCESS, null))

        val store = EvaluationStore.factory.get()
        assertEquals(listOf("态度恶劣"), store.getOneStarTexts())
        assertEquals(listOf("驾驶平稳"), store.getFiveStarTexts())
        assertEquals(listOf("服务一般"), store.getThreeStarTexts())
    }
}
