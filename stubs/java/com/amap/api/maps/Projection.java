// Stand-in for AMap 3D map SDK's Projection: the real one reads the GL map on a device. This one
// uses Web-Mercator maths (256-pixel tiles) around the stand-in AMap's camera, with the camera
// target at the map's centre point (setPointToCenter, else the middle of the map view or screen).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    static final double TILE = 256.0;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = TILE * Math.pow(2, map.getCameraPosition().zoom);
        LatLng target = map.getCameraPosition().target;
        Point center = map.centerPixel();
        double dx = (mercX(latLng.longitude) - mercX(target.longitude)) * scale;
        double dy = (mercY(latLng.latitude) - mercY(target.latitude)) * scale;
        return new Point((int) Math.round(center.x + dx), (int) Math.round(center.y + dy));
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double mercX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world's height, 0 at the top (north). */
    static double mercY(double lat) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latOfMercY(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
