// Stand-in for AMap 3D map SDK's CustomMapStyleOptions: the real SDK needs a device's GL and
// native libraries to apply a style; the stand-in AMap only keeps the options it is given.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData;
    private byte[] styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) { this.enable = enable; return this; }
    public boolean isEnable() { return enable; }
    public CustomMapStyleOptions setStyleData(byte[] styleData) { this.styleData = styleData; return this; }
    public byte[] getStyleData() { return styleData; }
    public CustomMapStyleOptions setStyleExtraData(byte[] styleExtraData) { this.styleExtraData = styleExtraData; return this; }
    public byte[] getStyleExtraData() { return styleExtraData; }
}
