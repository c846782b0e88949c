// Stand-in for AMap search SDK's DistanceSearch: the real one asks AMap's servers, which cannot be
// reached here. This one measures the straight (great-circle) distance from each origin to the
// destination; driving and walking durations assume RouteSearch.DRIVE_SPEED_MPS and WALK_SPEED_MPS,
// TYPE_DISTANCE reports no duration. Delivered later on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPoiData;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    public static final int TYPE_DISTANCE = 0;
    public static final int TYPE_DRIVING_DISTANCE = 1;
    public static final int TYPE_WALK_DISTANCE = 3;
    /** Assumed walking speed: 1.2 m/s. */
    public static final double WALK_SPEED_MPS = 1.2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type = TYPE_DRIVING_DISTANCE;

        public DistanceQuery() {
        }

        public List<LatLonPoint> getOrigins() { return origins; }
        public void setOrigins(List<LatLonPoint> origins) { this.origins = origins; }
        public LatLonPoint getDestination() { return destination; }
        public void setDestination(LatLonPoint destination) { this.destination = destination; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
    }

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    /** Answers onDistanceSearched with code 1000, or with null and 1901 when origins or destination are missing. */
    public void calculateRouteDistanceAsyn(final DistanceQuery query) {
        final DistanceResult result;
        final int code;
        if (query == null || query.getDestination() == null || query.getOrigins() == null || query.getOrigins().isEmpty()) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            LatLonPoint to = query.getDestination();
            List<DistanceItem> items = new ArrayList<>();
            for (int i = 0; i < query.getOrigins().size(); i++) {
                LatLonPoint from = query.getOrigins().get(i);
                double metres = from == null ? 0 : StandInPoiData.distance(from.getLatitude(), from.getLongitude(),
                        to.getLatitude(), to.getLongitude());
                double speed = query.getType() == TYPE_WALK_DISTANCE ? WALK_SPEED_MPS : RouteSearch.DRIVE_SPEED_MPS;
                float duration = query.getType() == TYPE_DISTANCE ? 0f : (float) (metres / speed);
                items.add(new DistanceItem(i + 1, 1, (float) metres, duration));
            }
            result = new DistanceResult(query, items);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(() -> {
            if (listener != null) listener.onDistanceSearched(result, code);
        });
    }
}
