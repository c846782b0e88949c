/*
 * Routes work either to the shared IO executor or to the main-thread Handler, and runs main-thread
 * work inline when the caller is already on the main thread.
 */
package app.concurrent

import android.os.Looper

//线程相关工具


internal fun runInBackground(f: () -> Unit) {
    ThreadPools.ioExecutor.execute(object : Runnable {
        override fun run() {
            try {
                f()
            } catch (ex: Exception) {
                // A failing task only prints its stack trace and does not propagate.
                ex.printStackTrace()
            }

        }
    })
}

internal fun runOnMainThread(f: () -> Unit) {
    if (isOnMainThread)
        f()
    else
        MainHandler.mainHandler.post(ActionRunnable(f))
}

internal fun runOnMainThreadDelayed(delayMillis: Long, f: () -> Unit) {
    if (delayMillis <= 0)
        runOnMainThread(f)
    else
        MainHandler.mainHandler.postDelayed(ActionRunnable(f), delayMillis)
}


private val isOnMainThread: Boolean
    get() = Looper.getMainLooper().thread.id == Thread.currentThread().id
