/*
 * Keeps five lists of EvaluationInfo, one for each star level from one to five, each stored as a
 * JSON string under its own key in the "evaluationType" preferences file. Each level has a getter
 * that parses its list, a setter that serializes and overwrites it, and a texts getter that keeps
 * only each entry's value, in stored order. getAllEvaluations joins the five levels with one star
 * first. There is no cache, so every read parses the JSON again and sees the last write at once.
 */
package app.storage

import app.json.GsonUtils
import com.quadedex.respository.model.EvaluationInfo

class EvaluationStore : PrefsStore() {
    companion object factory {
        private val store by lazy { create() }
        fun get(): EvaluationStore = store

        private const val ONE_STAR_TYPE = "EVALUATION_TYPE_ONE"
        private const val TWO_STAR_TYPE = "EVALUATION_TYPE_TWO"
        private const val THREE_STAR_TYPE = "EVALUATION_TYPE_THREE"
        private const val FOUR_STAR_TYPE = "EVALUATION_TYPE_FOUR"
        private const val FIVE_STAR_TYPE = "EVALUATION_TYPE_FIVE"

        fun create(): EvaluationStore {
            return EvaluationStore()
        }
    }

    override fun createPrefs(): Prefs {
        return Prefs.create(key = "evaluationType")
    }

    /**
     * A key that was never set hands an empty string to GsonUtils.fromJsonList.
     */
    fun getOneStarEvaluations(): List<EvaluationInfo> {
        return GsonUtils.fromJsonList(getPrefs().getString(ONE_STAR_TYPE, ""), EvaluationInfo::class.java)
    }

    /**
     * Parses the stored list again and keeps only each value in order, so entries with values "a"
     * and "b" give ["a", "b"].
     */
    fun getOneStarTexts(): List<String> {
        val data = getOneStarEvaluations()
        val list = arrayListOf<String>()
        data.forEach {
            list.add(it.value)
        }
        return list
    }

    /**
     * Replaces the whole list for this level; to add one entry, read the list, add to it, and
     * write it back.
     */
    fun setOneStarEvaluations(evaluationInfoList: List<EvaluationInfo>) {
        getPrefs().putString(ONE_STAR_TYPE, GsonUtils.toJson(evaluationInfoList))
    }

    fun getTwoStarEvaluations(): List<EvaluationInfo> {
        return GsonUtils.fromJsonList(getPrefs().getString(TWO_STAR_TYPE, ""), EvaluationInfo::class.java)
    }

    fun getTwoStarTexts(): List<String> {
        val data = getTwoStarEvaluations()
        val list = arrayListOf<String>()
        data.forEach {
            list.add(it.value)
        }
        return list
    }

    fun setTwoStarEvaluations(evaluationInfoList: List<EvaluationInfo>) {
        getPrefs().putString(TWO_STAR_TYPE, GsonUtils.toJson(evaluationInfoList))
    }

    fun getThreeStarEvaluations(): List<EvaluationInfo> {
        return GsonUtils.fromJsonList(getPrefs().getString(THREE_STAR_TYPE, ""), EvaluationInfo::class.java)
    }

    fun getThreeStarTexts(): List<String> {
        val data = getThreeStarEvaluations()
        val list = arrayListOf<String>()
        data.forEach {
            list.add(it.value)
        }
        return list
    }

    fun setThreeStarEvaluations(evaluationInfoList: List<EvaluationInfo>) {
        getPrefs().putString(THREE_STAR_TYPE, GsonUtils.toJson(evaluationInfoList))
    }

    fun getFourStarEvaluations(): List<EvaluationInfo> {
        return GsonUtils.fromJsonList(getPrefs().getString(FOUR_STAR_TYPE, ""), EvaluationInfo::class.java)
    }

    fun getFourStarTexts(): List<String> {
        val data = getFourStarEvaluations()
        val list = arrayListOf<String>()
        data.forEach {
            list.add(it.value)
        }
        return list
    }

    fun setFourStarEvaluations(evaluationInfoList: List<EvaluationInfo>) {
        getPrefs().putString(FOUR_STAR_TYPE, GsonUtils.toJson(evaluationInfoList))
    }

    fun getFiveStarEvaluations(): List<EvaluationInfo> {
        return GsonUtils.fromJsonList(getPrefs().getString(FIVE_STAR_TYPE, ""), EvaluationInfo::class.java)
    }

    fun getFiveStarTexts(): List<String> {
        val data = getFiveStarEvaluations()
        val list = arrayListOf<String>()
        data.forEach {
            list.add(it.value)
        }
        return list
    }

    fun setFiveStarEvaluations(evaluationInfoList: List<EvaluationInfo>) {
        getPrefs().putString(FIVE_STAR_TYPE, GsonUtils.toJson(evaluationInfoList))
    }

    /**
     * Concatenates the levels from one star to five stars, with five separate reads and parses per
     * call; stored sizes 2, 0, 3, 0 and 1 give 6 entries.
     */
    fun getAllEvaluations(): List<EvaluationInfo> {
        var list = arrayListOf<EvaluationInfo>()
        list.addAll(getOneStarEvaluations())
        list.addAll(getTwoStarEvaluations())
        list.addAll(getThreeStarEvaluations())
        list.addAll(getFourStarEvaluations())
        list.addAll(getFiveStarEvaluations())
        return list
    }
}
