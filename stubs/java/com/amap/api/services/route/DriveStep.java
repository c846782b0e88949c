// Stand-in for AMap search SDK's DriveStep (one leg of a drive route): the real planner needs
// AMap's servers; the stand-in RouteSearch makes one straight leg per pair of consecutive points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final String instruction;
    private final String road;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;
    private final List<TMC> tmcs;

    public DriveStep(String instruction, String road, float distance, float duration,
                     List<LatLonPoint> polyline, List<TMC> tmcs) {
        this.instruction = instruction;
        this.road = road;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
        this.tmcs = tmcs;
    }

    public String getInstruction() { return instruction; }
    public String getRoad() { return road; }
    /** Metres. */
    public float getDistance() { return distance; }
    /** Seconds. */
    public float getDuration() { return duration; }
    public List<LatLonPoint> getPolyline() { return polyline; }
    public List<TMC> getTMCs() { return tmcs; }
}
