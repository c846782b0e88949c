// Stand-in for AMap 3D map SDK's CameraUpdateFactory: the real SDK moves a GL camera on a device;
// these build the camera changes the stand-in AMap applies to its kept CameraPosition.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centre on latLng at the zoom level (clamped to 3..20). */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, 0, 0, 0);
    }

    /** Centre on the box, zoomed so it fits width x height pixels less padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(null, 0f, bounds, width, height, padding);
    }
}
