/*
 * Message-center screen that hosts a pager with a tab strip. Callers open it through start().
 * initView attaches a MessageCenterVpAdapter to the pager and binds the tab strip to it.
 */
package com.braleno.taxipassenger.ui.activity.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.base.BaseActivity
import kotlinx.android.synthetic.main.layout_message_center.*

class MessageCenterActivity : BaseActivity(){

    companion object {
        /**
         * Adds no extras, so the screen takes no input from its caller.
         */
        fun start(context: Context){
            val intent = Intent(context,MessageCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.layout_message_center

    override fun initView(savedInstanceState: Bundle?) {
        setupViewPager()
    }

    private fun setupViewPager() {
        // The activity is passed as the context, so the page titles are resolved from this
        // screen's string resources.
        val mVpAdapter = MessageCenterVpAdapter(this, supportFragmentManager)
        viewPager.adapter = mVpAdapter
        // The adapter is assigned before the strip is bound, so the strip has pages to read when
        // it attaches.
        tabLayout.setViewPager(viewPager)
        tabLayout.visibility = View.GONE//暂时一个Tab
    }
}
