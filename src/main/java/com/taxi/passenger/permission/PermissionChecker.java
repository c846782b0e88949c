/*
 * Filters a list of permission names down to those the given context does not hold, checking each
 * one with ContextCompat. The result keeps the input order and any duplicates, and an empty result
 * means every permission is granted.
 */
package com.taxi.passenger.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which of the given permissions are not granted yet.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static ArrayList<String> getDeniedPermissions(Context context, List<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
