// Stand-in for AMap 3D map SDK's AMap: the real one needs a device's GL and native libraries.
// This one draws nothing; it keeps what it is given (camera, markers, polylines, mass-point
// overlays, UI settings, my-location style, custom style) so the app and tests can read it back.
// Camera changes take effect at once; the OnCameraChangeListener hears of them later on the main
// looper: moveCamera posts onCameraChange and onCameraChangeFinish, animateCamera posts
// onCameraChange and, ANIMATION_MS later, onCameraChangeFinish. setOnMapLoadedListener posts
// onMapLoaded. Overlays may be added from any thread.
package com.amap.api.maps;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AMap {
    /** How long animateCamera takes before onCameraChangeFinish, in milliseconds. */
    public static final long ANIMATION_MS = 250;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private static final AtomicInteger IDS = new AtomicInteger();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<MultiPointOverlay> multiPointOverlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // AMap's initial camera: central Beijing at city zoom
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private volatile View view;
    private volatile Point pointToCenter;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private String mapLanguage = "zh_cn";
    private CustomMapStyleOptions customMapStyle;
    private volatile InfoWindowAdapter infoWindowAdapter;
    private volatile OnMarkerClickListener onMarkerClickListener;
    private volatile OnCameraChangeListener onCameraChangeListener;

    AMap() {
    }

    /** The view the map shows in; its size defines the screen for the Projection. */
    void attachView(View view) {
        this.view = view;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        final CameraPosition position = update.applyTo(camera);
        camera = position;
        mainHandler.post(() -> {
            OnCameraChangeListener l = onCameraChangeListener;
            if (l != null) {
                l.onCameraChange(position);
                l.onCameraChangeFinish(position);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        if (update == null) return;
        final CameraPosition position = update.applyTo(camera);
        camera = position;
        mainHandler.post(() -> {
            OnCameraChangeListener l = onCameraChangeListener;
            if (l != null) l.onCameraChange(position);
        });
        mainHandler.postDelayed(() -> {
            OnCameraChangeListener l = onCameraChangeListener;
            if (l != null) l.onCameraChangeFinish(position);
        }, ANIMATION_MS);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Puts the camera target at this screen pixel instead of the view's middle. */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    /** Screen pixel of the camera target. */
    Point centerPixel() {
        Point center = pointToCenter;
        if (center != null) return new Point(center);
        View v = view;
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0) return new Point(v.getWidth() / 2, v.getHeight() / 2);
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Point(dm.widthPixels / 2, dm.heightPixels / 2);
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "Marker" + IDS.incrementAndGet(), options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("Polyline" + IDS.incrementAndGet(), options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        MultiPointOverlay overlay = new MultiPointOverlay(options, multiPointOverlays);
        multiPointOverlays.add(overlay);
        return overlay;
    }

    /** Removes every marker, polyline and mass-point overlay. */
    public void clear() {
        for (Marker m : markers) m.remove();
        polylines.clear();
        multiPointOverlays.clear();
    }

    /** The markers on the map (all of them: the stand-in has no visible region). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only: the polylines on the map. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Stand-in only: the mass-point overlays on the map. */
    public List<MultiPointOverlay> getMultiPointOverlays() {
        return new ArrayList<>(multiPointOverlays);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Stand-in only: the adapter Marker.showInfoWindow asks for the window view. */
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Stand-in only: the listener a tap on a marker would reach. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    // ---- map state ----

    /** Posts onMapLoaded to the main looper: the stand-in map is "loaded" at once. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) mainHandler.post(listener::onMapLoaded);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** "zh_cn" or "en". */
    public void setMapLanguage(String language) {
        this.mapLanguage = language;
    }

    /** Stand-in only. */
    public String getMapLanguage() {
        return mapLanguage;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    /** Stand-in only. */
    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }
}
