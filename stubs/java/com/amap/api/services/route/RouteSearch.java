// Stand-in for AMap search SDK's RouteSearch: the real route planner needs AMap's servers, which
// cannot be reached here. calculateDriveRouteAsyn answers with one DrivePath of straight legs
// from -> via points -> to, each leg one DriveStep (and one clear TMC); distances are real
// great-circle metres, durations assume DRIVE_SPEED_MPS. Delivered later on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPoiData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** Assumed average urban driving speed: 30 km/h. */
    public static final double DRIVE_SPEED_MPS = 30_000.0 / 3600.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        /** mode: driving strategy (not used by the stand-in); passedByPoints, avoidpolygons, avoidRoad may be null. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
        public List<LatLonPoint> getPassedByPoints() { return passedByPoints; }
        public List<List<LatLonPoint>> getAvoidpolygons() { return avoidPolygons; }
        public String getAvoidRoad() { return avoidRoad; }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers onDriveRouteSearched with code 1000, or with null and 1901 when from or to is missing. */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final DriveRouteResult result;
        final int code;
        if (query == null || query.getFromAndTo() == null
                || query.getFromAndTo().getFrom() == null || query.getFromAndTo().getTo() == null) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = new DriveRouteResult(query, Collections.singletonList(plan(query)));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(() -> {
            if (listener != null) listener.onDriveRouteSearched(result, code);
        });
    }

    /**
     * Unlike AMap's planner, which follows real roads and steers around the query's avoid polygons
     * and avoid road, this ignores both and the driving mode. It joins from, the non-null via
     * points and to with straight legs, and gives every step an empty road name.
     */
    private static DrivePath plan(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            for (LatLonPoint p : query.getPassedByPoints()) if (p != null) points.add(p);
        }
        points.add(query.getFromAndTo().getTo());
        List<DriveStep> steps = new ArrayList<>();
        double total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLonPoint from = points.get(i), to = points.get(i + 1);
            double metres = StandInPoiData.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
            total += metres;
            List<LatLonPoint> line = Arrays.asList(from, to);
            List<TMC> tmcs = Collections.singletonList(new TMC((int) Math.round(metres), "畅通", line));
            boolean last = i + 2 == points.size();
            steps.add(new DriveStep(last ? "直行到达终点" : "直行到达途经点", "", (float) metres,
                    (float) (metres / DRIVE_SPEED_MPS), line, tmcs));
        }
        return new DrivePath((float) total, Math.round(total / DRIVE_SPEED_MPS), steps);
    }
}
