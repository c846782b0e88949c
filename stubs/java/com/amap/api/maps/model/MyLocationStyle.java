// Stand-in for AMap 3D map SDK's MyLocationStyle (look of the my-location dot): the real SDK needs
// a device's GL and native libraries; the stand-in AMap only keeps the style it is given.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval = 1000;
    private int myLocationType;
    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private int radiusFillColor;

    /** Milliseconds between location updates. */
    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }
    public long getInterval() { return interval; }
    public MyLocationStyle myLocationType(int type) { this.myLocationType = type; return this; }
    public int getMyLocationType() { return myLocationType; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.myLocationIcon = icon; return this; }
    public BitmapDescriptor getMyLocationIcon() { return myLocationIcon; }
    public MyLocationStyle strokeColor(int color) { this.strokeColor = color; return this; }
    public int getStrokeColor() { return strokeColor; }
    public MyLocationStyle radiusFillColor(int color) { this.radiusFillColor = color; return this; }
    public int getRadiusFillColor() { return radiusFillColor; }
}
