/*
 * Tracks one pending startActivityForResult at a time by keeping its callback and a random request
 * code. onActivityResult calls the callback only for the matching code and then clears it, so the
 * next request can start.
 */
package com.braleno.taxipassenger.ui.base

import android.content.Intent
import android.os.Bundle
import java.util.Random
import kotlin.math.pow

/**
 * 带结果回调的 Activity 基类
 *
 * 通过 [startForResult] 启动页面，结果经 [ResultCallback] 回调；同一时间只处理一个请求。
 */
abstract class BaseActivity : MyActivity() {

    /**
     * Non-null while a request is pending; during that time further startForResult calls are
     * ignored without notice.
     */
    private var resultCallback: ResultCallback? = null
    private var requestCode: Int = 0

    open fun startForResult(intent: Intent, callback: ResultCallback) {
        startForResult(intent, null, callback)
    }

    open fun startForResult(intent: Intent, bundle: Bundle?, callback: ResultCallback) {
        if (resultCallback == null) {
            resultCallback = callback
            // 2.0.pow(16) is 65536.0, so nextInt returns a code from 0 to 65535.
            requestCode = Random().nextInt(2.0.pow(16).toInt()) // requestCode 取值限制在 16 位以内
            startActivityForResult(intent, requestCode, bundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results carrying any other code pass through untouched. Clearing after onResult frees
        // the single slot.
        resultCallback?.takeIf { this.requestCode == requestCode }?.apply {
            onResult(resultCode, data)
            resultCallback = null
        }
    }

    interface ResultCallback {
        fun onResult(resultCode: Int, data: Intent?)
    }
}
