/*
 * Offers developer settings: opening a typed URL in the web view, clearing the stored
 * user-agreement flag, and picking a host environment from a two-column grid. The chosen
 * environment status is written to ConfigStore and shown as the highlighted item through
 * HostEnvAdapter.
 */
package com.braleno.taxipassenger.ui.activity.develop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.concurrent.isNotBlankText
import app.util.ToastUtil
import app.storage.ConfigStore
import app.model.host.HostEnvDataBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_dev_setting.*

class DevelopActivity : BaseActivity() {

    private val envManager by lazy { ConfigStore.getInstance() }

    override fun getLayoutId(): Int = R.layout.activity_dev_setting

    override fun initView(savedInstanceState: Bundle?) {
        bindClicks()
    }

    private fun bindClicks() {
        setupEnvList()
        tv_to_web.setOnClickListener {
            // Leading and trailing spaces are dropped before the check and before the URL is
            // handed to WebViewActivity.
            val url = et_url.text.toString().trim()
            if (!url.isNotBlankText()) {
                ToastUtil.postToast(this, "空的url")
                return@setOnClickListener
            }
            WebViewActivity.start(this, url)
        }
        btn_first_access.setOnClickListener {
            Toast.makeText(this, "重启App试试~~", Toast.LENGTH_SHORT).show()
            // Only clears the stored flag; nothing in this screen reads it again.
            ConfigStore.getInstance().setUserAgreed(false)
        }
    }

    private fun setupEnvList() {
        val list = mutableListOf<HostEnvDataBean>()

        // The first argument is the status key stored in ConfigStore and compared by
        // HostEnvAdapter; the second is the label shown in the grid.
        list.add(HostEnvDataBean("release", "线上-release"))
        list.add(HostEnvDataBean("prev", "测试-prev"))
        list.add(HostEnvDataBean("debug", "开发-debug"))

        recyclerViewEnv.layoutManager = GridLayoutManager(this, 2)

        HostEnvAdapter(list).apply {
            recyclerViewEnv.adapter = this
            // Marks the stored environment before any click, so the grid opens with the current
            // choice highlighted.
            setCurrentStatus(envManager.getHostStatus())
            setOnItemClickListener { _, _, position ->
                val hostEnvDataBean = getItem(position)
                // Persists the new status first, then moves the highlight; clicking the item
                // already selected stores the same value, and setCurrentStatus returns early.
                envManager.setHostStatus(hostEnvDataBean.status)
                setCurrentStatus(hostEnvDataBean.status)
                ToastUtil.postToast(this@DevelopActivity, "请杀掉app后重新打开")
            }
        }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, DevelopActivity::class.java))
        }
    }
}
