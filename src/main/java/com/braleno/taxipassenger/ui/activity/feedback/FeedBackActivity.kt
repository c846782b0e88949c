/*
 * Collects a free-text message plus tags picked from a three-column grid and submits both through
 * FeedBackViewModel. Submit is enabled only while the trimmed text has at least 10 characters. A
 * successful submit shows a toast and closes the page.
 */
package com.braleno.taxipassenger.ui.activity.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.feedback.adapter.FeedBackListAdapter
import com.braleno.taxipassenger.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feed_back.*
import app.util.ToastUtil.postToast
import app.map.helper.createObserver

/**
 * 意见反馈页面
 */
class FeedBackActivity : BaseActivity() {

    private val viewModel by viewModels<FeedBackViewModel>()
    private lateinit var adapter: FeedBackListAdapter

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_feed_back

    override fun initView(bundle: Bundle?) {
        // Order matters: initObserver uses the lateinit adapter that initRecyclerView assigns, so
        // observers are set up last.
        initListener()
        initRecyclerView()
        initObserver()
    }

    /**
     * 观察数据
     */
    private fun initObserver() {
        // Setting the trigger before observing works because switchMap runs once feedBackOptions
        // becomes active and sees the stored trigger value.
        viewModel.loadFeedBackOptions()
        viewModel.feedBackOptions.observe(this, createObserver({
            // The Resource's list is copied into a mutable list for the adapter, or null is passed
            // when no data came back.
            adapter.setNewInstance(it.data?.toMutableList())
        }))

        viewModel.submitResult.observe(this, createObserver({
            postToast(this, "反馈成功")
            finish()
        }))

    }


    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {

        recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = FeedBackListAdapter()
        recyclerView.adapter = adapter

        //点击选中、取消选中
        adapter.setOnItemClickListener { _, _, position ->
            adapter.toggleSelection(position)
        }
    }

    /**
     * 输入内容 + 点击提交按钮
     */
    @SuppressLint("SetTextI18n")
    private fun initListener() {

        //初始化提交内容的状态
        val contentStr = et_content.text.toString()
        // Derives the starting state from any text already present, so an empty field starts with
        // submit disabled.
        setSubmitEnabled(contentStr.trim().length)
        //监听内容变化 + Submit状态变化
        et_content.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val length = charSequence?.length ?: 0

                // The counter shows the raw length including spaces, while enabling uses the
                // trimmed length; twelve spaces show 12/500 but leave submit disabled.
                tv_content_length.text = "${length}/500"

                //设置提交的可点击状态 (spaces alone do not count)
                setSubmitEnabled(charSequence?.trim()?.length ?: 0)
            }

        })

        //提交表单
        tv_submit.setOnClickListener { submitFeedback() }
    }

    /**
     * 设置Submit的状态
     */
    private fun setSubmitEnabled(contentLength: Int) {
        //设置提交的可点击状态
        tv_submit.isEnabled = contentLength >= 10
    }

    /**
     * 提交反馈内容
     */
    private fun submitFeedback() {
        // Sends the trimmed text with the adapter's selected tag text; it can only run while the
        // button is enabled.
        viewModel.submitFeedBack(et_content.text.toString().trim(), adapter.getSelectedText())
    }


}
