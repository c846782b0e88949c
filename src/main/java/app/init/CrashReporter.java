/*
 * Sets up the crash reporting library and passes it user ids and caught exceptions.
 * initCrashReport builds a user strategy with the channel, version, package and ANR monitoring. It
 * lets only the main process upload, and it finds the main process by reading the current process
 * name from /proc and comparing it with the package name. setUser tags reports with the session's
 * user id, and reportException sends a throwable that was already caught.
 */
package app.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.base.BaseApplication;
import app.user.session.UserSession;
import app.util.Logger;
import app.user.session.channel.ChannelUtil;
import com.tencent.bugly.crashreport.CrashReport;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();

    public final void initCrashReport(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "app");
        if (!Intrinsics.areEqual("release", "debug")) {
            CrashReport.setIsDevelopmentDevice(BaseApplication.Companion.getAppContext(), false);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            strategy.setAppChannel(ChannelUtil.getChannel());
            strategy.setAppVersion("1.3.2");
            strategy.setAppPackageName("com.braleno.taxipassenger");
            String packageName = application.getPackageName();
            Intrinsics.checkExpressionValueIsNotNull(packageName, "app.packageName");
            // Upload is enabled only in the main process. A process whose name cannot be read
            // counts as main, so it uploads too.
            strategy.setUploadProcess(isMainProcess(packageName));
            strategy.setEnableANRCrashMonitor(true);
            CrashReport.setIsDevelopmentDevice(application, false);
            CrashReport.putUserData(application, "buildType", "release");
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    public final void setUser(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // String.valueOf turns the session's id into the text form the reporter takes.
        CrashReport.setUserId(context, String.valueOf(UserSession.instance.getUserId()));
    }

    /**
     * An app's main process runs under the package name itself, while extra processes carry a
     * suffix such as package:push and so compare unequal. A null name counts as main.
     */
    public final boolean isMainProcess(String mainPackageName) {
        String processName = getProcessName(android.os.Process.myPid());
        boolean isMain = true;
        if (!(processName == null || Intrinsics.areEqual(processName, mainPackageName))) {
            isMain = false;
        }
        Logger.logWithTag("Application", "isMainProcess " + isMain);
        return isMain;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it. Returns null when the file is
     * empty, missing or unreadable.
     */
    public final String getProcessName(int pid) {
        String result;
        BufferedReader bufferReader = null;
        try {
            // cmdline holds NUL-separated arguments, so readLine returns the whole content,
            // trailing NUL bytes included.
            bufferReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = bufferReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                Intrinsics.checkExpressionValueIsNotNull(processName, "processName");
                // 去除首尾空白字符
                int endIndex = processName.length() - 1;
                // The loop first moves startIndex past leading characters up to a space, NUL
                // included, then sets matched and walks endIndex back over trailing ones. Example:
                // a space, app, and one NUL (length 5) give startIndex 1 and endIndex 3, so
                // subSequence(1, 4) is app. An all-blank line ends as an empty string.
                boolean matched = false;
                int startIndex = 0;
                while (startIndex <= endIndex) {
                    boolean isBlank = processName.charAt(!matched ? startIndex : endIndex) <= ' ';
                    if (!matched) {
                        if (!isBlank) {
                            matched = true;
                        } else {
                            startIndex++;
                        }
                    } else if (isBlank) {
                        endIndex--;
                    } else {
                        break;
                    }
                }
                processName = processName.subSequence(startIndex, endIndex + 1).toString();
            }
            result = processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result = null;
        } finally {
            // The reader is closed on every path. A failure while closing is only printed and does
            // not change result.
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Sends a throwable the app already caught to the reporter without rethrowing it.
     */
    public final void reportException(Throwable t) {
        CrashReport.postCatchedException(t);
    }
}
