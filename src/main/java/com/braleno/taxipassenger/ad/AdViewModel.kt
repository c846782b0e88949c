/*
 * Loads the home banner, notices and an action list. The banner and notice requests each sit
 * behind a trigger LiveData that switchMap turns into a fresh HomeRepository call whenever a
 * refresh method sets it. The new banner is gated by an ad rule and a last-shown date read from
 * ConfigStore, and markAdShownToday and updateRule write to that same store. The action list has
 * no trigger: its NetworkResource is built during construction, which also creates the lazy
 * HomeRepository at that point.
 */
package com.braleno.taxipassenger.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.network.NetworkResource
import app.network.Resource
import app.remote.repository.HomeRepository
import app.storage.ConfigStore
import app.util.DateUtils
import com.quadedex.respository.model.ActionListDataBean
import com.quadedex.respository.model.HomeBannerItemNewBean
import com.quadedex.respository.model.HomeNoticeBean
import com.braleno.taxipassenger.ui.base.BaseViewModel

class AdViewModel : BaseViewModel() {

    // ==================== Repository ====================

    private val api by lazy { HomeRepository() }

    /** 用于读取广告显示频率配置 */
    private val repository by lazy { ConfigStore.factory.create() }

    // ==================== 首页 Banner（新）====================

    private val bannerNewTrigger = MutableLiveData<Boolean>()

    /** 首页 Banner 数据（新） */
    val bannerNewData: LiveData<Resource<List<HomeBannerItemNewBean>>> =
        Transformations.switchMap(bannerNewTrigger) { api.getHomeBannerListDataNew() }

    // ==================== 首页 Banner ====================

    private val bannerTrigger = MutableLiveData<Boolean>()

    /** 首页 Banner 数据 */
    private val bannerData = Transformations.switchMap(bannerTrigger) { api.getHomeBannerListData() }

    // ==================== 公告 ====================

    private val noticeTrigger = MutableLiveData<Boolean>()

    /** 公告数据 LiveData */
    val noticeData: LiveData<Resource<List<HomeNoticeBean>>> =
        Transformations.switchMap(noticeTrigger) { api.getHomeNoticeListData() }

    // ==================== ActionList ====================

    val actionList: NetworkResource<List<ActionListDataBean>> = api.actionList()

    /** ActionList 数据 LiveData */
    val actionListData: LiveData<Resource<List<ActionListDataBean>>> = actionList.asLiveData()

    // ==================== 触发刷新方法 ====================

    /**
     * 按 adRule 决定是否触发刷新：
     * - adRule=0：不触发
     * - adRule=1：当天未展示过时才触发
     * - 其他：始终触发
     */
    fun refreshBannerNew() {
        // Any rule other than "0" or "1", including null if the store returns one, falls through
        // to the request below.
        val adRule = repository.getHomeBannerAdRule()
        if (adRule == "1") {
            // Example: with rule "1" and a stored date equal to today's yyyy-MM-dd string, nothing
            // is requested; on the next day the strings differ and the request goes out.
            if (repository.getHomeBannerAdDate() == DateUtils.INSTANCE.formatTimestamp(DateUtils.INSTANCE.currentTimeSeconds(), "yyyy-MM-dd")) {
                return
            }
        } else if (adRule == "0") {
            return
        }
        // Each assignment, even of the same true, makes switchMap call getHomeBannerListDataNew
        // again, but only while bannerNewData has an active observer.
        bannerNewTrigger.value = true
    }

    fun refreshNotice() {
        noticeTrigger.value = true
    }

    // ==================== 广告显示策略 ====================

    /**
     * 标记广告已在今日展示
     */
    fun markAdShownToday() {
        repository.markHomeBannerAdShownToday()
    }

    /**
     * 更新本地 adRule
     */
    fun updateRule(rule: String) {
        repository.setHomeBannerAdRule(rule)
    }
}
