// Stand-in for AMap 3D map SDK's CameraUpdate: the real SDK moves a GL camera on a device; this
// describes a camera change that the stand-in AMap applies to its kept CameraPosition.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height, padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (bounds == null) {
            if (target == null) return current;
            return new CameraPosition(target, clamp(zoom), current.tilt, current.bearing);
        }
        // centre of the box in Mercator space, zoom so the box fits width x height less padding
        double x1 = Projection.mercX(bounds.southwest.longitude), x2 = Projection.mercX(bounds.northeast.longitude);
        double y1 = Projection.mercY(bounds.northeast.latitude), y2 = Projection.mercY(bounds.southwest.latitude);
        LatLng centre = new LatLng(Projection.latOfMercY((y1 + y2) / 2), (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double w = width - 2.0 * padding > 0 ? width - 2.0 * padding : width;
        double h = height - 2.0 * padding > 0 ? height - 2.0 * padding : height;
        double z = MAX_ZOOM;
        if (x2 - x1 > 0) z = Math.min(z, log2(w / (Projection.TILE * (x2 - x1))));
        if (y2 - y1 > 0) z = Math.min(z, log2(h / (Projection.TILE * (y2 - y1))));
        return new CameraPosition(centre, clamp((float) z), current.tilt, current.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clamp(float z) {
        return Float.isNaN(z) ? MIN_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
