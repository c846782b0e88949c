/*
 * Turns LiveData API calls into one stream of Resource values with paging and retry. The first
 * read of liveData adds pageTrigger as a source of result and sets page 1. Each later trigger
 * value, from resetPage, nextPage, notifyPageChanged or a retry, runs fetchPage. fetchPage posts
 * LOADING, calls the subclass fetch and publishes one Resource per response. Both emissions carry
 * the same mutable pageState object, and the triggers use LiveData.setValue, so calls belong on
 * the main thread.
 */
package app.network

import androidx.annotation.RestrictTo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.model.base.ListData

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class NetworkResource<T>(private val maxRetries: Int = 0) : ApiSource<T> {

    private val result = MediatorLiveData<Resource<T>>()
    private var started = false
    var page = 1
        private set
    private val pageTrigger = MutableLiveData<Int>()
    private var retryCount = 0

    /**
     * 分页加载状态
     */
    var pageState = LoadState(page)

    /**
     * 每页数据量，子类可覆写以自定义分页大小
     */
    open val pageSize: Int
        get() = 20

    /**
     * 获取 LiveData，首次调用时初始化数据源
     */
    open val liveData: LiveData<Resource<T>>
        get() {
            if (!started) {
                initialize()
                started = true
            }
            return result
        }

    fun asLiveData(): LiveData<Resource<T>> = liveData

    /**
     * 重置为第一页
     */
    fun resetPage() {
        page = 1
        notifyPageChanged()
    }

    /**
     * 通知页码变更，触发数据请求
     */
    fun notifyPageChanged() {
        pageTrigger.value = page
    }

    fun initialize() {
        result.addSource(pageTrigger) { fetchPage() }
        resetPage()
    }

    fun nextPage() {
        page++
        notifyPageChanged()
    }

    fun fetchPage() {
        pageState.page = page
        result.value = Resource(0, null, null, Status.LOADING, pageState)

        val source = fetch()
        // Only the first response of each fetch is used; the source is removed at once so a later
        // value cannot publish twice.
        result.addSource(source) { response ->
            result.removeSource(source)

            var status = Status.SUCCESS
            var data: T? = null
            var hasMore = false

            if (response.isSuccess) {
                checkResponse(response)
                status = Status.SUCCESS
                data = response.data
                // Example: a null body or a ListData with count 0 gives false, a list of 3 items
                // gives true, and any single object gives true.
                hasMore = when {
                    data == null || data is ListData<*> -> {
                        (data as? ListData<*>)?.count?.let { size -> size > 0 } ?: false
                    }
                    data is Collection<*> -> data.size > 0
                    else -> true
                }
            } else {
                status = Status.FAILED
                onError(response.result, response.message)
                hasMore = true
            }

            pageState.page = page
            pageState.hasMore = hasMore
            pageState.isFailed = status == Status.FAILED

            // With maxRetries 3 a failing call is sent up to four times. onError runs on every
            // failure, but only the last failure is published.
            if (status == Status.FAILED && retryCount < maxRetries) {
                retryCount++
                notifyPageChanged()
                return@addSource
            }

            retryCount = 0
            result.value = Resource(response.result, response.message, data, status, pageState)

            // If page 3 fails, page drops back to 2, so the next nextPage asks for page 3 again.
            if (pageState.isFailed && page > 1) {
                page--
            }
        }
    }
}
