/*
 * Runs the trip screen's location permission flow with request code 0. requestLocationPermission
 * routes at once when both location permissions are held and otherwise asks the system. The result
 * goes to handleLocationPermissionResult, which routes on a grant and shows a tip or a dialog on a
 * denial.
 */
package app.permission.carrying;

import androidx.core.app.ActivityCompat;

import com.braleno.taxipassenger.ui.activity.carrying.CarryingActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class CarryingPermissionKt {

    public static final void requestLocationPermission(CarryingActivity carryingActivity) {
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(carryingActivity, Arrays.copyOf(permissions, permissions.length))) {
            carryingActivity.handleOrderStatusRoute();
        } else {
            ActivityCompat.requestPermissions(carryingActivity, LOCATION_PERMISSIONS, 0);
        }
    }

    public static final void handleLocationPermissionResult(CarryingActivity activity, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Results for other request codes are ignored.
        if (requestCode == 0) {
            if (!PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                String[] permissions = LOCATION_PERMISSIONS;
                // After a denial, the rationale flag is false once the user has chosen not to be
                // asked again, so that case gets the tip. When it is true the user can still be
                // asked, so the dialog is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
                    activity.showLocationPermissionTip();
                    return;
                } else {
                    activity.showLocationPermissionDialog();
                    return;
                }
            }
            activity.handleOrderStatusRoute();
        }
    }

    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
}
