/*
 * A dialog listener whose confirm sends a denied result, onResult(null, false), to the stored
 * callback, and whose cancel calls the empty PermissionDialogUtil hook.
 * PermissionRequester.requestPermission attaches it.
 */
package app.permission.dialog2;

import android.app.Dialog;

import com.taxi.passenger.permission.PermissionCallback;

public final class PermissionDeniedListener implements PermissionDialog.Listener {
    private final PermissionCallback callback;

    public PermissionDeniedListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        PermissionRequester.notifyDenied(this.callback, dialog);
    }

    @Override
    public void onCancel() {
        PermissionDialogUtil.dispatchCancel(this);
    }
}
