// Stand-in for AMap 3D map SDK's MarkerOptions: the real SDK needs a device's GL and native
// libraries; these are the plain settings the stand-in AMap.addMarker turns into a Marker.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float zIndex;
    private float rotateAngle;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public LatLng getPosition() { return position; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public String getTitle() { return title; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public String getSnippet() { return snippet; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getIcon() { return icon; }
    /** Fraction of the icon (0..1, left to right / top to bottom) placed on the position; default (0.5, 1). */
    public MarkerOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public float getZIndex() { return zIndex; }
    /** Degrees, counter-clockwise. */
    public MarkerOptions rotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; return this; }
    public float getRotateAngle() { return rotateAngle; }
}
