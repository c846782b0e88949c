/*
 * Turns the trip's coordinates into address text by reverse geocoding, fills the order request
 * bodies and reports the result to the OrderCallback. setTripPoints or setChangeEndPoint starts a
 * chain. In each step, searchAddress records which point and which language pass is running in
 * startMode and inDeviceLanguage, then fires an async query. onRegeocodeSearched reads those same
 * fields to store the result and to pick the next query or finish. The whole chain shares these
 * fields, so starting a new chain while a query is pending changes how that pending result is
 * handled.
 */
package app.init;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.quadedex.respository.model.ChangeEndPointBody;
import com.quadedex.respository.requestbody.InitiateOrderRequestBody;
import com.quadedex.respository.requestbody.OrderBodyLocationInfo;
import com.braleno.taxipassenger.data.UseLatLonPoint;

import app.concurrent.CollectionExtKt;
import app.map.helper.MapUtilsKt;
import app.util.ClickThrottle;
import app.webjs.OrderCallback;

import java.util.List;

/**
 * 订单位置解析器
 */
public final class OrderLocationResolver implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Results come back to onRegeocodeSearched, because the constructor registers this object as
     * the listener.
     */
    public GeocodeSearch geocodeSearch;

    public OrderCallback listener;

    /**
     * dragMode ends the chain after the start point. changingEndPoint sends end results into
     * changeEndPointBody. startMode and inDeviceLanguage describe the pass now running, and only
     * searchAddress and the constructor set them.
     */
    public boolean dragMode;
    public boolean changingEndPoint;
    public boolean startMode;
    public boolean inDeviceLanguage;

    /**
     * The coordinates searchAddress queries. If endPoint is null, a 0,0 point is geocoded as the
     * end.
     */
    public UseLatLonPoint startPoint;
    public UseLatLonPoint endPoint;
    public UseLatLonPoint changeEndPoint;

    /**
     * setTripPoints replaces initiateOrderBody for each new order. changeEndPointBody is reused
     * across end-point changes, so its order id and earlier fields stay until they are
     * overwritten.
     */
    public InitiateOrderRequestBody initiateOrderBody;
    public ChangeEndPointBody changeEndPointBody;

    /**
     * Starts with the start point in the device's language; results come back to onRegeocodeSearched because
     * this object is the listener.
     */
    public OrderLocationResolver(Context context, OrderCallback listener) {
        startMode = true;
        inDeviceLanguage = true;
        initiateOrderBody = new InitiateOrderRequestBody();
        changeEndPointBody = new ChangeEndPointBody();

        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        this.listener = listener;
    }

    /**
     * Bit 2 of flags sets end to null and bit 4 sets drag to false. For example, flags 6 calls
     * setTripPoints(start, null, false). The last parameter is never read.
     */
    public static void setTripPointsDefault(
            OrderLocationResolver resolver,
            UseLatLonPoint start,
            UseLatLonPoint end,
            boolean drag,
            int flags,
            Object unused) {
        if ((flags & 2) != 0) end = null;
        if ((flags & 4) != 0) drag = false;
        resolver.setTripPoints(start, end, drag);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Any null result or code other than 1000 ends the chain with a failure; startMode and
        // inDeviceLanguage keep their last values.
        if (result == null || code != 1000) {
            listener.onOrderFailed("onRegeocodeSearched error");
            return;
        }

        // Coordinates come from the query point, not the address; if it is missing, they stay
        // null in the body.
        Double lng = result.getRegeocodeQuery() == null || result.getRegeocodeQuery().getPoint() == null ? null :
                result.getRegeocodeQuery().getPoint().getLongitude();
        Double lat = result.getRegeocodeQuery() == null || result.getRegeocodeQuery().getPoint() == null ? null :
                result.getRegeocodeQuery().getPoint().getLatitude();
        String latText = lat == null ? null : String.valueOf(lat);
        String lngText = lng == null ? null : String.valueOf(lng);

        String title = MapUtilsKt.getAddressTitle(result.getRegeocodeAddress());
        String fullAddress = result.getRegeocodeAddress().getFormatAddress();

        // Each point is geocoded twice, in the device's language first. The order is start,
        // start, end, end. Drag mode stops after the start pair; a destination change geocodes the
        // new end twice.
        if (startMode) {
            initiateOrderBody.setStartLocation(
                    new OrderBodyLocationInfo(title, fullAddress, latText, lngText, ""),
                    inDeviceLanguage, dragMode);

            if (inDeviceLanguage) {
                applyStartRoad(result.getRegeocodeAddress().getRoads());
                applyStreetNumber(result.getRegeocodeAddress().getStreetNumber());
                // Second pass over the start point, in the other language.
                searchAddress(startMode, !inDeviceLanguage);
            } else if (dragMode) {
                // Before each final report, the service language goes back to false, the value
                // that device-language passes use.
                MapUtilsKt.applyServiceLanguage(false);
                listener.onOrderInitiated(initiateOrderBody);
            } else {
                // Start point finished; move to the end point, device-language pass first.
                searchAddress(!startMode, !inDeviceLanguage);
            }

        } else {
            if (changingEndPoint) {
                changeEndPointBody.setEndPoint(inDeviceLanguage, title, fullAddress,
                        latText, lngText);

                if (inDeviceLanguage) {
                    // In the end-point change branch, this still writes the road into
                    // initiateOrderBody, not into changeEndPointBody.
                    applyEndRoad(result.getRegeocodeAddress().getRoads());
                    searchAddress(startMode, !inDeviceLanguage);
                } else {
                    MapUtilsKt.applyServiceLanguage(false);
                    listener.onEndPointChanged(changeEndPointBody);
                }

            } else {
                initiateOrderBody.setEndLocation(
                        new OrderBodyLocationInfo(title, fullAddress, latText, lngText, ""),
                        inDeviceLanguage);

                if (inDeviceLanguage) {
                    applyEndRoad(result.getRegeocodeAddress().getRoads());
                    searchAddress(startMode, !inDeviceLanguage);
                } else {
                    MapUtilsKt.applyServiceLanguage(false);
                    listener.onOrderInitiated(initiateOrderBody);
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    public final void setTripPoints(UseLatLonPoint start, UseLatLonPoint end, boolean dragMode) {
        // The flag is cleared before the throttle check, so even a throttled call sends later end
        // results to the new-order branch.
        this.changingEndPoint = false;

        // A call that comes too soon after the previous one is dropped with no callback at all.
        if (!ClickThrottle.isIntervalElapsed$default(ClickThrottle.instance, 0L, 1, null)) {
            return;
        }

        // Drag mode checks only the start. Otherwise a present but empty end fails; a null end
        // passes and is later geocoded at 0,0.
        if (dragMode) {
            if (start.isEmpty()) {
                listener.onOrderFailed("请拖动上车位置后下单");
                return;
            }
        } else if (start.isEmpty() || (end != null && end.isEmpty())) {
            listener.onOrderFailed("起点或终点位置信息不正确");
            return;
        }

        this.startPoint = start;
        this.endPoint = end;
        this.dragMode = dragMode;
        // A new order starts from an empty body, so no landmark or near point of the last one stays.
        this.initiateOrderBody = new InitiateOrderRequestBody();

        // Every new order begins with the start point in the device's language.
        searchAddress(true, true);
    }

    public final void setChangeEndPoint(String orderId, UseLatLonPoint point) {
        // As in setTripPoints, the flag is set before the throttle check. No emptiness check is
        // made on point.
        this.changingEndPoint = true;

        if (!ClickThrottle.isIntervalElapsed$default(ClickThrottle.instance, 0L, 1, null)) {
            return;
        }

        this.changeEndPoint = point;
        changeEndPointBody.setOrder_id(orderId);
        // The change chain skips the start point and runs two passes over the new end only.
        searchAddress(false, true);
    }

    public final void searchAddress(boolean byStartPoint, boolean inDeviceLanguage) {
        // These are stored before the query, because the async result carries no marker of which
        // pass it belongs to.
        this.startMode = byStartPoint;
        this.inDeviceLanguage = inDeviceLanguage;

        LatLonPoint target;
        if (byStartPoint) {
            target = new LatLonPoint(startPoint.getLatitude(), startPoint.getLongitude());
        } else if (changingEndPoint) {
            target = new LatLonPoint(changeEndPoint.getLatitude(), changeEndPoint.getLongitude());
        } else {
            double lat = endPoint == null ? 0.0 : endPoint.getLatitude();
            double lon = endPoint == null ? 0.0 : endPoint.getLongitude();
            target = new LatLonPoint(lat, lon);
        }

        // Searches within a 200-metre radius of the point, with AMap as the coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(target, 200.0f, GeocodeSearch.AMAP);

        // Device-language passes run with false, the second passes with true.
        MapUtilsKt.applyServiceLanguage(!inDeviceLanguage);
        geocodeSearch.getFromLocationAsyn(query);
    }

    public final void applyEndRoad(List<RegeocodeRoad> roads) {
        // Only the first road is used. If reading it throws, for example because its point is
        // null, the exception is printed and the end marker stays as before.
        if (!CollectionExtKt.isNotEmpty(roads)) {
            return;
        }

        try {
            RegeocodeRoad road = roads.get(0);
            initiateOrderBody.setEndmark(
                    new OrderBodyLocationInfo(road.getName(), null,
                            String.valueOf(road.getLatLngPoint().getLatitude()),
                            String.valueOf(road.getLatLngPoint().getLongitude()),
                            ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start-side twin of applyEndRoad that fills the landmark. It is called only on the
     * device-language pass over the start point.
     */
    public final void applyStartRoad(List<RegeocodeRoad> roads) {
        if (!CollectionExtKt.isNotEmpty(roads)) {
            return;
        }

        try {
            RegeocodeRoad road = roads.get(0);
            initiateOrderBody.setLandmark(
                    new OrderBodyLocationInfo(road.getName(), null,
                            String.valueOf(road.getLatLngPoint().getLatitude()),
                            String.valueOf(road.getLatLngPoint().getLongitude()),
                            ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyStreetNumber(StreetNumber num) {
        // Also called only on the device-language start pass. The street serves as the name, and
        // street and number are joined with no separator to form the address.
        if (num == null) return;

        try {
            initiateOrderBody.setNearPoint(
                    new OrderBodyLocationInfo(
                            num.getStreet(),
                            num.getStreet() + num.getNumber(),
                            String.valueOf(num.getLatLonPoint().getLatitude()),
                            String.valueOf(num.getLatLonPoint().getLongitude()),
                            ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
