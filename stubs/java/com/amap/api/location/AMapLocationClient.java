// Stand-in for AMap location SDK's AMapLocationClient: the real one needs a device's radios and
// AMap's servers. This one reads Android's LocationManager last known position (GPS_PROVIDER,
// then NETWORK_PROVIDER; a Robolectric test sets it with ShadowLocationManager.setLastKnownLocation)
// and, when the option asks for an address, fills the address fields from the nearest places of
// the local POI table (amap/pois.json). Results reach the listener on the main looper: one per
// startLocation when onceLocationLatest is set, else one every interval (at least 1 s) until
// stopLocation. Without ACCESS_FINE/COARSE_LOCATION granted the result has error code 12, with
// no known position error code 13; success is error code 0.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPoiData;
import com.amap.api.services.core.StandInPoiData.Entry;

/**
 * Builds each fix from the LocationManager's last known position, so unlike AMap's client it never
 * asks for a fresh fix and keeps giving the same point until that position changes. Fixes run as a
 * task on the main looper: startLocation is ignored while already started, stopLocation drops the
 * pending task, and onDestroy also drops the listener. Address text comes only from the nearest
 * local POI entry. Nothing is filled beyond 50 km, street and POI name are added within 1 km, and
 * the AOI name within 200 m.
 */
public class AMapLocationClient {
    private static final double COVERAGE_M = 50_000;
    private static final double STREET_M = 1_000;
    private static final double AOI_M = 200;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable fixTask = this::deliverFix;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile AMapLocationListener listener;
    private volatile boolean started;

    public AMapLocationClient(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        mainHandler.post(fixTask);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(fixTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverFix() {
        if (!started) return;
        AMapLocation location = locate();
        boolean once = option.isOnceLocationLatest();
        if (once) started = false;
        AMapLocationListener l = listener;
        if (l != null) l.onLocationChanged(location);
        if (!once && started) mainHandler.postDelayed(fixTask, Math.max(1000L, option.getInterval()));
    }

    private AMapLocation locate() {
        if (context == null) return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败：没有Context");
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        Location last = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (last == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败：GPS和网络都没有位置");
        }
        AMapLocation loc = new AMapLocation(last);
        loc.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        loc.setErrorInfo("success");
        if (option.isNeedAddress()) fillAddress(loc, option.getGeoLanguage() == AMapLocationClientOption.GeoLanguage.EN);
        return loc;
    }

    private static void fillAddress(AMapLocation loc, boolean en) {
        Entry closest = StandInPoiData.closest(loc.getLatitude(), loc.getLongitude());
        if (closest == null) return;
        double metres = closest.distanceTo(loc.getLatitude(), loc.getLongitude());
        if (metres > COVERAGE_M) return;
        loc.setCountry(en ? "China" : "中国");
        loc.setProvince(closest.province(en));
        loc.setCity(closest.city(en));
        loc.setCityCode(closest.cityCode);
        loc.setDistrict(closest.district(en));
        loc.setAdCode(closest.adCode);
        if (metres <= STREET_M) {
            loc.setStreet(closest.street(en));
            loc.setStreetNum(closest.number(en));
            loc.setPoiName(closest.title(en));
            loc.setAddress(closest.formatAddress(en, true) + (en ? ", near " : "靠近") + closest.title(en));
            if (metres <= AOI_M) loc.setAoiName(closest.title(en));
        } else {
            loc.setAddress(closest.formatAddress(en, false));
        }
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setErrorCode(code);
        loc.setErrorInfo(info);
        return loc;
    }
}
