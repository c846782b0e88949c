/*
 * Writes debug log lines tagged with the calling file and prefixed with the caller's file, line
 * and method. The three static fields are shared state: updateCaller fills them from a stack trace
 * and formatMessage reads them, so they must be set just before each message is formatted.
 */
package app.network;

import android.util.Log;

public class DebugLog {
    public static String fileName;
    public static String methodName;
    public static int lineNumber;

    public static String formatMessage(String message) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(").append(fileName).append(":").append(lineNumber).append(")-").append(methodName).append(":").append(message);
        return stringBuffer.toString();
    }

    public static void logDebug(String message) {
        if (!isEnabled()) {
            return;
        }
        // A Throwable created here has logDebug at index 0 of its trace, so index 1, read in
        // updateCaller, is the method that called logDebug.
        updateCaller(new Throwable().getStackTrace());
        if (isEnabled()) {
            Log.d(fileName, formatMessage(message));
        }
    }

    // Records the file, method and line of the caller of logDebug
    public static void updateCaller(StackTraceElement[] stackTrace) {
        fileName = stackTrace[1].getFileName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
    }

    public static boolean isEnabled() {
        return true;
    }
}
