// Stand-in for AMap search SDK's WalkRouteResult: needed only as a parameter type of
// RouteSearch.OnRouteSearchListener; the stand-in RouteSearch plans drive routes only, since the
// real planner needs AMap's servers.
package com.amap.api.services.route;

public class WalkRouteResult {
}
