// Stand-in for AMap location SDK's AMapLocationListener: the real SDK needs a device's radios and
// AMap's servers; the stand-in AMapLocationClient reports to this on the main looper.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
