// Stand-in for AMap location SDK's AMapLocationClientOption: the real SDK needs a device's radios
// and AMap's servers; the stand-in AMapLocationClient honours interval, onceLocationLatest,
// needAddress and geoLanguage and keeps the rest.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum GeoLanguage {
        DEFAULT, ZH, EN
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private long httpTimeOut = 30000;
    private boolean sensorEnable;
    private boolean needAddress = true;
    private boolean onceLocationLatest;
    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { this.locationMode = mode; return this; }
    public AMapLocationMode getLocationMode() { return locationMode; }
    /** Milliseconds between fixes while continuous. */
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setHttpTimeOut(long millis) { this.httpTimeOut = millis; return this; }
    public long getHttpTimeOut() { return httpTimeOut; }
    public AMapLocationClientOption setSensorEnable(boolean enable) { this.sensorEnable = enable; return this; }
    public boolean isSensorEnable() { return sensorEnable; }
    public AMapLocationClientOption setNeedAddress(boolean needAddress) { this.needAddress = needAddress; return this; }
    public boolean isNeedAddress() { return needAddress; }
    /** true: one fix per startLocation. */
    public AMapLocationClientOption setOnceLocationLatest(boolean once) { this.onceLocationLatest = once; return this; }
    public boolean isOnceLocationLatest() { return onceLocationLatest; }
    public AMapLocationClientOption setGeoLanguage(GeoLanguage language) { this.geoLanguage = language; return this; }
    public GeoLanguage getGeoLanguage() { return geoLanguage; }
}
