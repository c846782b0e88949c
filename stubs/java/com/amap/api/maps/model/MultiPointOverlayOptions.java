// Stand-in for AMap 3D map SDK's MultiPointOverlayOptions: the real SDK needs a device's GL and
// native libraries; these are the plain settings the stand-in AMap.addMultiPointOverlay keeps.
package com.amap.api.maps.model;

public class MultiPointOverlayOptions {
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;

    public MultiPointOverlayOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getIcon() { return icon; }
    public MultiPointOverlayOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
}
