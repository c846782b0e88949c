// Stand-in for AMap 3D map SDK's PolylineOptions: the real SDK needs a device's GL and native
// libraries; these are the plain points and textures the stand-in AMap.addPolyline keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> customTextureList;
    private List<Integer> customTextureIndex;

    public PolylineOptions add(LatLng... latLngs) {
        Collections.addAll(points, latLngs);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public List<LatLng> getPoints() { return points; }
    /** Pixels. */
    public PolylineOptions width(float width) { this.width = width; return this; }
    public float getWidth() { return width; }
    public PolylineOptions setCustomTexture(BitmapDescriptor texture) { this.customTexture = texture; return this; }
    public BitmapDescriptor getCustomTexture() { return customTexture; }
    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) { this.customTextureList = textures; return this; }
    public List<BitmapDescriptor> getCustomTextureList() { return customTextureList; }
    /** For each segment, the index into the texture list. */
    public PolylineOptions setCustomTextureIndex(List<Integer> indexes) { this.customTextureIndex = indexes; return this; }
    public List<Integer> getCustomTextureIndex() { return customTextureIndex; }
}
