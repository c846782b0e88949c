// Stand-in for AMap 3D map SDK's Polyline: the real SDK needs a device's GL and native libraries;
// this is the record of a line the stand-in AMap holds until remove() or AMap.clear().
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final String id;
    private final PolylineOptions options;
    private final Collection<Polyline> owner;

    /** Made by AMap.addPolyline; owner is the map's line list, which remove() leaves. */
    public Polyline(String id, PolylineOptions options, Collection<Polyline> owner) {
        this.id = id;
        this.options = options;
        this.owner = owner;
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return options.getPoints(); }
    public float getWidth() { return options.getWidth(); }
    public PolylineOptions getOptions() { return options; }

    public void remove() {
        owner.remove(this);
    }
}
