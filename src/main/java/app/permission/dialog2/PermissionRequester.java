/*
 * Checks runtime permissions for an activity by small integer codes, and shows a PermissionDialog
 * before acting when any permission is missing. permissionInfo maps each code to a display name, a
 * description and a manifest permission. requestPermission handles one code and requestPermissions
 * several, and both call back onResult(null, true) at once when nothing is denied. Otherwise the
 * dialog's listener decides: for one code, confirm reports a denial; for several, it hands the
 * list to requestPermissionList, which sets up a PermissionRequest with the callback.
 */
package app.permission.dialog2;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.taxi.passenger.permission.PermissionCallback;
import com.taxi.passenger.permission.PermissionChecker;
import com.taxi.passenger.permission.PermissionRequest;
import com.braleno.taxipassenger.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionRequester {

    /**
     * Static, so it is shared by all instances and rebuilt by every constructor from the newest
     * activity's resources.
     */
    public static HashMap<Integer, String[]> permissionInfo;
    public FragmentActivity activity;
    public PermissionDialog permissionDialog;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
        initPermissionInfo();
    }

    public static PermissionRequester create(FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionDialog getPermissionDialog() {
        // Created lazily and kept, so requestPermissions reuses one dialog per requester and only
        // swaps its texts and listener.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(getActivity());
        }
        return permissionDialog;
    }

    public final void initPermissionInfo() {
        // Known codes are 1 camera, 2 storage, 3 fine location and 5 audio. Each value is {display
        // name, description, permission}, and the methods here read index 0 and index 2.
        permissionInfo = new HashMap<>();
        permissionInfo.put(2,
                new String[]{
                        "存储",
                        getString(R.string.permission_mock_adb_desc_storage),
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                });
        permissionInfo.put(1,
                new String[]{
                        "拍照",
                        getString(R.string.permission_mock_adb_desc_camera),
                        "android.permission.CAMERA"
                });
        permissionInfo.put(3,
                new String[]{
                        "定位",
                        getString(R.string.permission_mock_adb_desc_location),
                        "android.permission.ACCESS_FINE_LOCATION"
                });
        permissionInfo.put(5,
                new String[]{
                        "录音",
                        getString(R.string.permission_mock_adb_desc_audio),
                        "android.permission.RECORD_AUDIO"
                });
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final String getString(int resId) {
        return getActivity().getResources().getString(resId);
    }

    public void requestPermission(String title, int permissionCode, final PermissionCallback callback) {
        // A code missing from the map throws IllegalArgumentException before any check runs.
        if (permissionInfo.containsKey(permissionCode)) {
            String permission = permissionInfo.get(permissionCode)[2];
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(permission);
            ArrayList<String> deniedPermissions = PermissionChecker.getDeniedPermissions(getActivity(), permissions);
            // A null or empty denied list counts as fully granted.
            if (deniedPermissions == null || deniedPermissions.size() == 0) {
                if (callback != null) {
                    callback.onResult(null, true);
                }
            } else {
                // A new dialog each time rather than the cached one. Its listener answers confirm
                // with a denied result.
                PermissionDialog permissionDialog = new PermissionDialog(getActivity());
                permissionDialog.setPermissionName(permissionInfo.get(permissionCode)[0]);
                permissionDialog.setTitleText(title);
                permissionDialog.setListener(new PermissionDeniedListener(callback));
                permissionDialog.show();
            }
        } else {
            throw new IllegalArgumentException("没有约定的类型，请添加！！！");
        }
    }

    /**
     * Reports onResult(null, false) when a callback is given; a null callback gets nothing.
     */
    public static void notifyDenied(PermissionCallback callback, Dialog dialog) {
        if (callback != null) {
            callback.onResult(null, false);
        }
    }

    /**
     * Unlike requestPermission, this does not check for unknown codes: permissionInfo.get returns
     * null, and indexing that throws NullPointerException.
     */
    public void requestPermissions(String title, PermissionCallback callback, int... permissionCodes) {
        ArrayList<String> permissions = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissionCodes.length; i++) {
            permissions.add(permissionInfo.get(permissionCodes[i])[2]);
            sb.append(permissionInfo.get(permissionCodes[i])[0]);
            // Puts 和 between names but not after the last. Example: codes 3 and 1 give 定位和拍照 and
            // the list [android.permission.ACCESS_FINE_LOCATION, android.permission.CAMERA].
            if (i < permissionCodes.length) {
                if (i != permissionCodes.length - 1) {
                    sb.append("和");
                } else {
                    break;
                }
            }
        }
        String permissionNames = sb.toString();
        ArrayList<String> deniedPermissions = PermissionChecker.getDeniedPermissions(getActivity(), permissions);
        if (deniedPermissions == null || deniedPermissions.size() == 0) {
            if (callback != null) {
                callback.onResult(null, true);
            }
        } else {
            PermissionDialog permissionDialog = getPermissionDialog();
            permissionDialog.setPermissionName(permissionNames);
            permissionDialog.setTitleText(title);
            permissionDialog.setListener(new PermissionGrantedListener(this, permissions, callback));
            permissionDialog.show();
        }
    }

    /**
     * Builds a PermissionRequest for the activity with the list as a String array and the given
     * callback. The list must hold only strings, or toArray throws ArrayStoreException.
     */
    public void requestPermissionList(ArrayList permissions, final PermissionCallback callback, Dialog dialog) {
        PermissionRequest request = PermissionRequest.with(getActivity());
        request.setPermissions(((String[]) permissions.toArray(new String[]{})));
        request.setCallback(callback);
    }
}
