/*
 * A dialog listener that on confirm passes its stored permission list and callback to the
 * requester's requestPermissionList. On cancel it calls the empty PermissionDialogUtil hook, so
 * the callback gets no result.
 */
package app.permission.dialog2;

import android.app.Dialog;

import com.taxi.passenger.permission.PermissionCallback;

import java.util.ArrayList;

public final class PermissionGrantedListener implements PermissionDialog.Listener {
    private final PermissionRequester requester;
    /**
     * A raw list that requestPermissionList copies into a String array, so it must hold only
     * strings.
     */
    private final ArrayList permissions;
    private final PermissionCallback callback;

    public PermissionGrantedListener(PermissionRequester requester, ArrayList permissions, PermissionCallback callback) {
        this.requester = requester;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        this.requester.requestPermissionList(this.permissions, this.callback, dialog);
    }

    @Override
    public void onCancel() {
        PermissionDialogUtil.dispatchCancel(this);
    }
}
