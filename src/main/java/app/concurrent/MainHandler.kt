/*
 * Lazily creates one Handler on the main Looper for posting work to the main thread.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper

/**
 * 主线程 Handler，首次使用时创建。
 */
object MainHandler {
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
