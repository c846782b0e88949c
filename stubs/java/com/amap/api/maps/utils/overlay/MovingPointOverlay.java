// Stand-in for AMap 3D map SDK's MovingPointOverlay (slides a marker along points): the real one
// animates with a device's GL and native libraries. This one moves the marker point by point with
// a main-looper Handler: startSmoothMove puts it on the first point, then reaches each next point
// after its share (by distance) of the total duration, turning it to face the way it goes and
// calling MoveListener.move with the metres still to go (0 at the end). Zero length ends at once.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    public interface MoveListener {
        void move(double distance);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AMap map;
    private Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDurationSeconds = 10;
    private MoveListener moveListener;
    private volatile Object runToken;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.map = map;
        this.marker = marker;
    }

    /** Null entries are skipped; the marker is placed on the first point. */
    public synchronized void setPoints(List<LatLng> newPoints) {
        points.clear();
        if (newPoints != null) {
            for (LatLng p : newPoints) if (p != null) points.add(p);
        }
        if (marker != null && !points.isEmpty()) marker.setPosition(points.get(0));
    }

    /** Seconds for the whole path. */
    public void setTotalDuration(int seconds) {
        this.totalDurationSeconds = seconds;
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public synchronized void startSmoothMove() {
        stopMove();
        final Marker moving = marker;
        if (moving == null || points.isEmpty()) return;
        final List<LatLng> path = new ArrayList<>(points);
        double[] cumulative = new double[path.size()];
        for (int i = 1; i < path.size(); i++) {
            cumulative[i] = cumulative[i - 1] + AMapUtils.calculateLineDistance(path.get(i - 1), path.get(i));
        }
        final double total = cumulative[path.size() - 1];
        moving.setPosition(path.get(0));
        if (total <= 0) {
            moving.setPosition(path.get(path.size() - 1));
            MoveListener l = moveListener;
            if (l != null) l.move(0);
            return;
        }
        final Object token = new Object();
        runToken = token;
        long start = SystemClock.uptimeMillis();
        long totalMs = Math.max(0, totalDurationSeconds) * 1000L;
        for (int i = 1; i < path.size(); i++) {
            final LatLng from = path.get(i - 1), to = path.get(i);
            final double remaining = i == path.size() - 1 ? 0 : total - cumulative[i];
            mainHandler.postAtTime(() -> {
                if (runToken != token) return;
                if (!from.equals(to)) moving.setRotateAngle(360f - bearing(from, to));
                moving.setPosition(to);
                MoveListener l = moveListener;
                if (l != null) l.move(remaining);
            }, token, start + Math.round(totalMs * cumulative[i] / total));
        }
    }

    public synchronized void stopMove() {
        if (runToken != null) {
            mainHandler.removeCallbacksAndMessages(runToken);
            runToken = null;
        }
    }

    /** Stops moving and lets go of the marker (the marker stays on the map). */
    public synchronized void destroy() {
        stopMove();
        marker = null;
    }

    /** Compass bearing from a to b, degrees clockwise from north. */
    private static float bearing(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dl = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
