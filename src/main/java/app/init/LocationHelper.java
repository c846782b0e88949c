/*
 * Wraps an AMap location client that reports fixes to an optional LocationCallback. The
 * constructor builds the client with the app context and a high-accuracy option using the given
 * interval, and registers itself as the listener. start begins updates, and stop both stops them
 * and calls onDestroy on the client. Each result goes to onLocationChanged, which turns a fix into
 * a CurrentLocation or forwards the error text, and calls stop after the first result when once is
 * set.
 */
package app.init;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import app.base.BaseApplication;
import app.util.DeviceUtils;
import app.webjs.LocationCallback;
import com.braleno.taxipassenger.data.CurrentLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationHelper implements AMapLocationListener {
    public boolean once;
    public LocationCallback callback;
    public AMapLocationClient client;

    /**
     * Entry point for default arguments: each set bit in defaultsMask replaces one argument. Bit 1
     * sets interval to 800 ms, bit 2 sets once to true, and bit 4 sets callback to null. Example:
     * mask 5 gives interval 800, the passed once value and no callback.
     */
    public LocationHelper(long interval, boolean once, LocationCallback callback, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 800L : interval, (defaultsMask & 2) != 0 ? true : once, (defaultsMask & 4) != 0 ? null : callback);
    }

    public LocationHelper(long interval, boolean once, LocationCallback callback) {
        this.once = once;
        this.callback = callback;
        this.client = new AMapLocationClient(BaseApplication.Companion.getAppContext());
        AMapLocationClient locationClient = this.client;
        AMapLocationClientOption option = createOption();
        option.setInterval(interval);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        option.setOnceLocationLatest(this.once);
    }

    public final void start() {
        client.startLocation();
    }

    /**
     * Fixed settings are a 20000 ms HTTP timeout, sensors on and address lookup on. The address
     * language is Chinese when DeviceUtils reports a Chinese device and English otherwise.
     */
    public final AMapLocationClientOption createOption() {
        AMapLocationClientOption options = new AMapLocationClientOption();
        options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        options.setHttpTimeOut(20000L);
        options.setSensorEnable(true);
        options.setGeoLanguage(DeviceUtils.instance.isChinese(BaseApplication.Companion.getAppContext())
                ? AMapLocationClientOption.GeoLanguage.ZH
                : AMapLocationClientOption.GeoLanguage.EN);
        options.setNeedAddress(true);
        return options;
    }

    public final void stop() {
        client.stopLocation();
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location goes to onAddressResolved with an empty string, and a nonzero error code
        // goes there with the error text. Only error code 0 produces a CurrentLocation.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LocationCallback onLocationCallback = this.callback;
                if (onLocationCallback != null) {
                    onLocationCallback.onLocationChanged(CurrentLocation.Companion.fromAMapLocation(aMapLocation));
                }
            } else {
                LocationCallback onLocationCallback = this.callback;
                if (onLocationCallback != null) {
                    onLocationCallback.onAddressResolved(aMapLocation.getErrorInfo());
                }
            }
        } else {
            LocationCallback onLocationCallback = this.callback;
            if (onLocationCallback != null) {
                onLocationCallback.onAddressResolved("");
            }
        }
        // Runs after every callback, so a one-shot helper stops even when the result was an error.
        if (this.once) {
            stop();
        }
    }
}
