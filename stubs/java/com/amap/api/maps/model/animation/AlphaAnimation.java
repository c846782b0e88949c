// Stand-in for AMap 3D map SDK's marker AlphaAnimation: the real SDK animates with a device's GL
// and native libraries; Marker.startAnimation sets the marker's alpha to toAlpha at once.
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() { return fromAlpha; }
    public float getToAlpha() { return toAlpha; }
}
