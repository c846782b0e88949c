// Stand-in for AMap search SDK's DistanceItem (distance from one origin to the destination): the
// real one comes from AMap's servers; the stand-in DistanceSearch fills it from straight lines.
package com.amap.api.services.route;

public class DistanceItem {
    private final int originId;
    private final int destId;
    private final float distance;
    private final float duration;

    public DistanceItem(int originId, int destId, float distance, float duration) {
        this.originId = originId;
        this.destId = destId;
        this.distance = distance;
        this.duration = duration;
    }

    /** 1-based index into the query's origins. */
    public int getOriginId() { return originId; }
    public int getDestId() { return destId; }
    /** Metres. */
    public float getDistance() { return distance; }
    /** Seconds. */
    public float getDuration() { return duration; }
    public int getErrorCode() { return 0; }
    public String getErrorInfo() { return ""; }
}
