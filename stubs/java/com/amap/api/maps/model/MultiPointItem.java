// Stand-in for AMap 3D map SDK's MultiPointItem (one point of a mass-point overlay): the real SDK
// needs a device's GL and native libraries; this is the plain point.
package com.amap.api.maps.model;

public class MultiPointItem {
    private LatLng latLng;
    private String title;

    public MultiPointItem(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() { return latLng; }
    public void setLatLng(LatLng latLng) { this.latLng = latLng; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
