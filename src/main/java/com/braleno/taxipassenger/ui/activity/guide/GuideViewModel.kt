/*
 * Records that the app guide has been shown, through a ConfigStore instance fetched lazily from
 * its factory.
 */
package com.braleno.taxipassenger.ui.activity.guide

import com.braleno.taxipassenger.ui.base.BaseViewModel

import app.storage.ConfigStore

class GuideViewModel : BaseViewModel() {

    private val repository: ConfigStore by lazy { ConfigStore.factory.getInstance() }

    fun markGuideShown() {
        repository.setAppGuideShown(true)
    }

}
