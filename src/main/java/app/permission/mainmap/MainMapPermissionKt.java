/*
 * Runs the map screen's location permission flow with request code 3, locating the current
 * position once both location permissions are held.
 */
package app.permission.mainmap;

import com.braleno.taxipassenger.ui.fragment.mainmap.MainMapFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class MainMapPermissionKt {

    /**
     * Locates at once when the location permissions are held; otherwise asks the system for them
     * with request code 3, whose result comes back to handleMainMapPermissionResult.
     */
    public static final void locateCurrentPositionWithPermissionCheck(MainMapFragment mainMapFragment) {
        String[] permissions = LOCATION_PERMISSIONS;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while it is.
        if (PermissionUtils.hasSelfPermissions(mainMapFragment.requireActivity(), Arrays.copyOf(permissions, permissions.length))) {
            mainMapFragment.locateCurrentPosition();
        } else {
            mainMapFragment.requestPermissions(LOCATION_PERMISSIONS, 3);
        }
    }

    /**
     * Ignores other request codes. A grant locates at once. After a denial, a false rationale
     * flag, meaning the user chose not to be asked again, leads to the settings dialog, and a true
     * one leads to the failure dialog.
     */
    public static final void handleMainMapPermissionResult(MainMapFragment fragment, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(fragment, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                fragment.locateCurrentPosition();
                return;
            }
            String[] permissions = LOCATION_PERMISSIONS;
            if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(permissions, permissions.length))) {
                fragment.showLocationSettingsDialog();
            } else {
                fragment.showLocationFailDialog();
            }
        }
    }

    /**
     * Asked for by locateCurrentPositionWithPermissionCheck and checked for the rationale here.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
}
