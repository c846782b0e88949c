/*
 * Reads device and locale details from Build and from a Context's configuration, and opens this
 * app's page in system settings. isChinese builds on getLanguage and treats any language code
 * beginning with "zh" as Chinese, comparing case-sensitively.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import kotlin.text.StringsKt;

import java.util.Locale;

public final class DeviceUtils {
    public static final DeviceUtils INSTANCE = new DeviceUtils();
    public static final DeviceUtils instance = INSTANCE;

    public final String getBrand() {
        return Build.BRAND;
    }

    public final String getModel() {
        return Build.MODEL;
    }

    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public final String getLanguage(Context context) {
        Resources resources = context.getResources();
        // Takes the configuration's locale; getLanguage returns its lowercase language code, for
        // example "zh" for Chinese locales.
        Locale localeConf = resources.getConfiguration().locale;
        return localeConf.getLanguage();
    }

    public final void openAppSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's package name selects this app's own details
            // page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isChinese(Context context) {
        String language = getLanguage(context);
        // A null language code counts as not Chinese.
        if (language == null) {
            return false;
        }
        return StringsKt.startsWith(language, "zh", false);
    }
}
