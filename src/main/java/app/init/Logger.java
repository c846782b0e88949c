/*
 * Logs a message prefixed with the calling file, line and method, read from a stack trace. Each
 * logging method captures the trace and stores the caller in the static tag, methodName and
 * lineNumber fields through updateCallerInfo. formatMessage then reads those fields, so the update
 * must come first. isEnabled returns false, so every method returns before it reaches the trace.
 */
package app.init;

import android.util.Log;

public class Logger {

    public static String tag;
    public static String methodName;
    public static int lineNumber;

    // 日志开关，当前始终关闭
    public static boolean isEnabled() {
        return false;
    }

    // 用于调试的日志
    public static void debug(String message) {
        if (!isEnabled()) return;

        // 获取堆栈跟踪信息并更新相关信息
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        updateCallerInfo(stackTraceElements);

        if (isEnabled()) {
            Log.d(tag, formatMessage(message));
        }
    }

    // 用于信息的日志
    public static void info(String message) {
        if (!isEnabled()) return;

        // 获取堆栈跟踪信息并更新相关信息
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        updateCallerInfo(stackTraceElements);

        if (isEnabled()) {
            Log.i(tag, formatMessage(message));
        }
    }

    // 用于信息的日志，带有自定义标签
    public static void logInfo(String customTag, String message) {
        if (!isEnabled()) return;

        // 获取堆栈跟踪信息并更新相关信息
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        updateCallerInfo(stackTraceElements);

        if (isEnabled()) {
            Log.i(customTag, formatMessage(message));
        }
    }

    // 格式化日志消息
    public static String formatMessage(String message) {
        // Example: tag Main.java, lineNumber 42, methodName onCreate and message hi give
        // (Main.java:42)-onCreate:hi.
        return new StringBuffer().append("(").append(tag).append(":").append(lineNumber).append(")").append("-").append(methodName).append(":").append(message).toString();
    }

    // 更新调用者信息
    public static void updateCallerInfo(StackTraceElement[] stackTraceElements) {
        // Index 0 is the logging method that created the Throwable, so index 1 is its caller.
        // Calling this from a deeper helper would record the wrong frame.
        tag = stackTraceElements[1].getFileName();
        methodName = stackTraceElements[1].getMethodName();
        lineNumber = stackTraceElements[1].getLineNumber();
    }
}
