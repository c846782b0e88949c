package app.permission.mainmap;

import com.braleno.taxipassenger.ui.fragment.mainmap.MainMapFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class MainMapPermissionKt {

    /**
     * Handles request code 3: granted locates the current position; on denial, no rationale (as
     * after "don't ask again") opens the settings dialog, otherwise the failure dialog.
     */
    public static final void handleMainMapPermissionResult(MainMapFragment $this$onRequestPermissionsResult, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull($this$onRequestPermissionsResult, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                $this$onRequestPermissionsResult.locateCurrentPosition();
                return;
            }
            String[] permissions = LOCATION_PERMISSIONS;
            if (!PermissionUtils.shouldShowRequestPermissionRationale($this$onRequestPermissionsResult, (String[]) Arrays.copyOf(permissions, permissions.length))) {
                $this$onRequestPermissionsResult.showLocationSettingsDialog();
            } else {
                $this$onRequestPermissionsResult.showLocationFailDialog();
            }
        }
    }

    /**
     * Used here only for the rationale check; the grant results come from whichever request used
     * code 3.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
}
