/*
 * Shows host environments as text rows and activates the row whose status equals the selected
 * status.
 */
package com.braleno.taxipassenger.ui.activity.develop

import android.widget.TextView
import app.model.host.HostEnvDataBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.braleno.taxipassenger.R

class HostEnvAdapter(data: MutableList<HostEnvDataBean>) :
    BaseQuickAdapter<HostEnvDataBean, BaseViewHolder>(R.layout.item_host_env, data) {
    private var currentStatus = ""

    override fun convert(helper: BaseViewHolder, item: HostEnvDataBean) {
        helper.getView<TextView>(R.id.tvHostItem).run {
            text = item.envName
            // Recomputed on every bind, so a rebind is enough to move the highlight.
            isActivated = currentStatus == item.status
        }
    }

    fun setCurrentStatus(status: String) {
        if (currentStatus == status) {
            return
        }
        currentStatus = status
        // Rebinds every row, because both the old and the new selected rows change.
        notifyDataSetChanged()
    }
}
