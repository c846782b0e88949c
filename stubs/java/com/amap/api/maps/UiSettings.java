// Stand-in for AMap 3D map SDK's UiSettings: the real SDK draws its controls with a device's GL and
// native libraries; the stand-in only keeps the settings it is given.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private int logoBottomMargin;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) { this.zoomControlsEnabled = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    /** Pixels. */
    public void setLogoBottomMargin(int margin) { this.logoBottomMargin = margin; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
}
