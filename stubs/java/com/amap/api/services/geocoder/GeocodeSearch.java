// Stand-in for AMap search SDK's GeocodeSearch: the real one asks AMap's servers, which cannot be
// reached here. This one answers from the local POI table (amap/pois.json): reverse geocoding
// picks the nearest entries, geocoding matches names. Results are computed when the request is
// made (in the ServiceSettings language of that moment) and delivered later on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPoiData;
import com.amap.api.services.core.StandInPoiData.Entry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The Context argument is ignored here, unlike the AMap SDK, which uses it to reach AMap's
 * servers; here every answer comes from the local table.
 */
public class GeocodeSearch {
    /** Coordinates are AMap's own (GCJ-02). */
    public static final String AMAP = "autonavi";
    /** Coordinates are GPS (WGS-84); the stand-in treats them like AMAP ones. */
    public static final String GPS = "gps";

    /** Beyond this the point is taken to be outside the data: the address comes back empty. */
    private static final double COVERAGE_M = 50_000;
    private static final double STREET_M = 1_000;
    private static final double NEIGHBORHOOD_M = 2_000;
    private static final double BUILDING_M = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocodes query.getPoint(); answers onRegeocodeSearched with code 1000, or 1901 without a point. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result;
        final int code;
        if (query == null || query.getPoint() == null) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = new RegeocodeResult(query, reverse(query.getPoint(), query.getRadius()));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, code);
        });
    }

    /** Geocodes query.getLocationName(); answers onGeocodeSearched with code 1000, or 1901 without a name. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final GeocodeResult result;
        final int code;
        if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = new GeocodeResult(query, forward(query.getLocationName().trim(), query.getCity()));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, code);
        });
    }

    private static RegeocodeAddress reverse(LatLonPoint point, float radius) {
        boolean en = StandInPoiData.english();
        double lat = point.getLatitude(), lng = point.getLongitude();
        RegeocodeAddress address = new RegeocodeAddress();
        address.setStreetNumber(new StreetNumber("", "", point, 0f));
        Entry closest = StandInPoiData.closest(lat, lng);
        if (closest == null) return address;
        double metres = closest.distanceTo(lat, lng);
        // Here a point more than 50 km from every table entry gets an empty address, while the SDK
        // answers from AMap's own map data.
        if (metres > COVERAGE_M) return address;

        address.setProvince(closest.province(en));
        address.setCity(closest.city(en));
        address.setCityCode(closest.cityCode);
        address.setDistrict(closest.district(en));
        address.setAdCode(closest.adCode);
        address.setFormatAddress(closest.formatAddress(en, metres <= STREET_M));
        if (metres <= NEIGHBORHOOD_M) address.setNeighborhood(closest.area(en));
        if (metres <= BUILDING_M) address.setBuilding(closest.title(en));

        List<PoiItem> pois = new ArrayList<>();
        for (Entry e : StandInPoiData.nearest(lat, lng, radius > 0 ? radius : 1000)) {
            pois.add(StandInPoiData.toPoiItem(e, (int) Math.round(e.distanceTo(lat, lng))));
        }
        address.setPois(pois);

        List<RegeocodeRoad> roads = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Entry e : StandInPoiData.nearest(lat, lng, STREET_M)) {
            if (seen.add(e.street)) {
                roads.add(new RegeocodeRoad(e.id + "-road", e.street(en), (float) e.distanceTo(lat, lng),
                        new LatLonPoint(e.lat, e.lng)));
            }
        }
        address.setRoads(roads);
        if (metres <= STREET_M) {
            address.setStreetNumber(new StreetNumber(closest.street(en), closest.number(en), new LatLonPoint(closest.lat, closest.lng), (float) metres));
        }
        return address;
    }

    private static List<GeocodeAddress> forward(String name, String city) {
        boolean en = StandInPoiData.english();
        List<GeocodeAddress> exact = new ArrayList<>();
        List<GeocodeAddress> partial = new ArrayList<>();
        for (Entry e : StandInPoiData.all()) {
            if (!e.inCity(city)) continue;
            boolean isExact = name.equals(e.title) || name.equalsIgnoreCase(e.titleEn);
            if (isExact || e.title.contains(name) || name.contains(e.title) || e.address.contains(name)
                    || e.titleEn.toLowerCase().contains(name.toLowerCase())) {
                GeocodeAddress hit = new GeocodeAddress(e.formatAddress(en, true), e.province(en), e.city(en), e.district(en),
                        e.adCode, new LatLonPoint(e.lat, e.lng), en ? "POI" : "兴趣点");
                (isExact ? exact : partial).add(hit);
            }
        }
        exact.addAll(partial);
        return exact;
    }
}
