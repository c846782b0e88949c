/*
 * Exposes the base configuration LiveData from AppConfigRepository. saveConfig passes a config to
 * ConfigStore and then hands its recommended address list to the repository.
 */
package com.braleno.taxipassenger.application

import androidx.lifecycle.LiveData
import app.network.Resource
import app.remote.repository.AppConfigRepository
import app.storage.ConfigStore
import com.quadedex.respository.model.AppBaseConfigBean
import com.braleno.taxipassenger.ui.base.BaseViewModel

/**
 * 基础配置信息
 */
class AppConfigViewModel : BaseViewModel() {

    // ==================== Repository ====================

    private val configApi by lazy { AppConfigRepository() }

    private val repository by lazy { ConfigStore.factory.create() }

    // ==================== LiveData ====================

    /** App 基础配置数据 LiveData */
    val configData: LiveData<Resource<AppBaseConfigBean>> = configApi.baseConfig

    // ==================== 保存配置 ====================

    /**
     * 保存配置到本地，并缓存推荐地址列表
     */
    fun saveConfig(configBean: AppBaseConfigBean?) {
        repository.setAppBaseConfig(configBean)
        // A null config still reaches both calls: setAppBaseConfig gets null, and saveAddressList
        // gets a null list.
        configApi.saveAddressList(configBean?.recommendedAddressList)
    }
}
