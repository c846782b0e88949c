/*
 * Wraps the orhanobut logger behind static calls. The init block runs on first use of this object
 * and registers one adapter with a fixed tag and pretty format, which every method below then
 * routes through.
 */
package app.util

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.PrettyFormatStrategy
import com.orhanobut.logger.Logger as LibLogger

object Logger {


    init {
        // methodCount 0 drops the method-stack lines from each entry, and showThreadInfo false
        // leaves out the thread name.
        val logStrategy = PrettyFormatStrategy.newBuilder()
            .methodCount(0)
            .methodOffset(5)
            .tag("qsLog")
            .showThreadInfo(false)
            .build()

        LibLogger.addLogAdapter(object : AndroidLogAdapter(logStrategy) {
            // Returning false for every priority and tag means this adapter prints no message at
            // all.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    @JvmStatic
    fun log(message: String) {
        LibLogger.d(message)
    }

    @JvmStatic
    fun logTagInfo(tagRes: String?, message: String) {
        // t applies the tag to this one call only, and json expects the message to be JSON text.
        LibLogger.t(tagRes).json(message)
    }
    @JvmStatic
    fun logWithTag(tagRes: String?, message: String) {
        LibLogger.t(tagRes).d(message)
    }

     @JvmStatic
     fun logValue(tagRes: String?, value: Any?) {
        LibLogger.t(tagRes).d(value)
    }

     @JvmStatic
     fun logThrowable(tagRes: String?, message: String, throwable: Throwable?) {
        LibLogger.t(tagRes).e(throwable, message)
    }
}
