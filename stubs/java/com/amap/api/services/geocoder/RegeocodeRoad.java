// Stand-in for AMap search SDK's RegeocodeRoad (a road near a reverse-geocoded point): the real
// data comes from AMap's servers; here it is the street of a nearby entry of the local POI table.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeRoad {
    private final String id;
    private final String name;
    private final float distance;
    private final LatLonPoint latLngPoint;

    public RegeocodeRoad(String id, String name, float distance, LatLonPoint latLngPoint) {
        this.id = id;
        this.name = name;
        this.distance = distance;
        this.latLngPoint = latLngPoint;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    /** Metres from the queried point. */
    public float getDistance() { return distance; }
    public LatLonPoint getLatLngPoint() { return latLngPoint; }
}
