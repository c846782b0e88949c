// Stand-in for AMap 3D map SDK's BitmapDescriptor (a marker/line image): the real SDK needs a
// device's GL and native libraries; nothing is drawn here, so this only records the image's source.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The drawable id it was made from, or 0. */
    public int getResourceId() { return resourceId; }
    /** The view it was made from, or null. */
    public View getView() { return view; }

    @Override
    public String toString() {
        return view != null ? "BitmapDescriptor{view=" + view.getClass().getSimpleName() + "}"
                : "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}";
    }
}
