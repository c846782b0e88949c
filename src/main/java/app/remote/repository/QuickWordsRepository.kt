/*
 * Keeps quick words in two places: a per-user local table accessed through the DAO, and a server
 * list fetched by loadQuickWords. getCachedWords reads UserSession.instance.userId when called, so
 * the returned LiveData is tied to that user. saveWord checks for existing content before
 * inserting.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.QuickWordsApi
import app.base.BaseApplication
import app.data.quickword.QuickWordsEntity
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import app.user.session.UserSession
import com.quadedex.respository.model.QuickWordsBean
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.NomalRequestData

class QuickWordsRepository {

    private val quickWordsDao by lazy {
        BaseApplication.database.quickWordsDao()
    }

    private val api by lazy {
        RetrofitClient.retrofit.create(QuickWordsApi::class.java)
    }

    /**
     * 获取常用语缓存信息
     */
    fun getCachedWords(): LiveData<List<QuickWordsEntity>> {
        return quickWordsDao.observeAll(UserSession.instance.userId)
    }

    /**
     * 删除缓存信息
     */
    fun deleteById(id: Long) {
        quickWordsDao.deleteById(id)
    }

    /**
     * 获取常用语
     */
    fun loadQuickWords(): LiveData<Resource<QuickWordsBean>> {
        return object : NetworkResource<QuickWordsBean>() {
            override fun fetch(): LiveData<ApiResponse<QuickWordsBean>> {
                return api.fetchQuickWords(BaseRequestBody(NomalRequestData()))
            }
        }.asLiveData()
    }

    fun saveWord(data: QuickWordsEntity) {
        BaseApplication.database.runInTransaction {
            try {
                // The lookup and the insert run in one transaction, so a word is added only when
                // the current user has no row with the same cnContent. A duplicate is skipped
                // silently, and any exception is printed and swallowed.
                if (quickWordsDao.findByContent(UserSession.instance.userId, data.cnContent) == null) {
                    quickWordsDao.insert(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
