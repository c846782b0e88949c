package com.taxi.passenger.permission;

import java.util.List;

/**
 * Result of a permission request: onResult hands the outcome to onPermissionGranted, which
 * subclasses override.
 */
public class PermissionCallback {

    public void onResult(List<String> permissions, boolean isSuccess) {
        onPermissionGranted(permissions, isSuccess);
    }

    public void onPermissionGranted(List<String> permissions, boolean isSuccess) {
    }
}
