// Stand-in for AMap search SDK's DriveRouteResult: the real one comes from AMap's servers; the
// stand-in RouteSearch puts one straight-line DrivePath in it.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {
    private final RouteSearch.DriveRouteQuery driveQuery;
    private final List<DrivePath> paths;

    public DriveRouteResult(RouteSearch.DriveRouteQuery driveQuery, List<DrivePath> paths) {
        this.driveQuery = driveQuery;
        this.paths = paths;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() { return driveQuery; }
    public List<DrivePath> getPaths() { return paths; }
    public LatLonPoint getStartPos() { return driveQuery.getFromAndTo().getFrom(); }
    public LatLonPoint getTargetPos() { return driveQuery.getFromAndTo().getTo(); }
}
