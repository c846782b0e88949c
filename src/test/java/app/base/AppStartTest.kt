/*
 * Starts the application named in the manifest under Robolectric, then inserts rows through
 * BaseApplication.database's search-history DAO and reads them back for user 7. The @Before step
 * swaps the arch-components task executor for one that runs disk and main-thread work inline, and
 * @After removes it again. Because of that swap, the observed history has its value as soon as
 * observeForever returns, without idling any looper.
 */
package app.base

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import app.data.quickword.CacheEntry
import com.braleno.taxipassenger.application.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun runArchTasksInline() {
        // executeOnDiskIO and postToMainThread both run the runnable at once, and isMainThread
        // always answers true. Work handed to these executors therefore ends before the handing
        // call returns.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    @After
    fun restoreArchTasks() = ArchTaskExecutor.getInstance().setDelegate(null)

    @Test
    fun manifestApplicationStartsAndItsDatabaseKeepsSearchHistoryNewestFirst() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val dao = BaseApplication.database.mapSearchHistoryDao()
        dao.insert(CacheEntry(0, 7, "武汉", "江汉区", "江汉路", "步行街", 114.28, 30.58, 0))
        dao.insert(CacheEntry(0, 7, "武汉", "武昌区", "黄鹤楼", "景区", 114.30, 30.54, 0))
        dao.insert(CacheEntry(0, 8, "武汉", "洪山区", "光谷", "广场", 114.40, 30.50, 0))
        dao.insert(CacheEntry(0, 7, "武汉", "汉阳区", "推荐点", "", 114.26, 30.55, 1))

        // The expected titles are the two user-7 rows whose last argument is 0, newest insert
        // first. The user-8 row and the row whose last argument is 1 must be left out.
        val history = dao.observeHistory(7)
        history.observeForever { }
        assertEquals(listOf("黄鹤楼", "江汉路"), history.value!!.map { it.title })
    }
}
