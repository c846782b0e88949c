// Stand-in for AMap 3D map SDK's BitmapDescriptorFactory: the real SDK needs a device's GL and
// native libraries to turn images into textures; here descriptors just remember their source.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
