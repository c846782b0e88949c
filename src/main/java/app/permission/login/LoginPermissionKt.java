/*
 * Handles the login screen's permission result: only request code 2 with every permission granted
 * leads to activity.doNothing. Any other code, or a denial, is ignored.
 */
package app.permission.login;

import com.braleno.taxipassenger.ui.activity.login.LoginActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class LoginPermissionKt {

    public static final void handleLoginPermissionResult(LoginActivity activity, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == 2 && PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            activity.doNothing();
        }
    }
}
