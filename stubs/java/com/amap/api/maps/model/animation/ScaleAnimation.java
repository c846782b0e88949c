// Stand-in for AMap 3D map SDK's marker ScaleAnimation: the real SDK animates with a device's GL
// and native libraries; Marker.startAnimation sets the marker's scale to (toX, toY) at once.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    private final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public float getFromX() { return fromX; }
    public float getToX() { return toX; }
    public float getFromY() { return fromY; }
    public float getToY() { return toY; }
}
