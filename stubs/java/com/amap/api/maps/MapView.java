// Stand-in for AMap 3D map SDK's MapView: the real one renders with a device's GL and native
// libraries. This is an empty FrameLayout holding one stand-in AMap; the lifecycle calls the app
// forwards are accepted and do nothing.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new AMap();
        map.attachView(this);
    }

    /** Used by MapFragment: a view showing an existing map. */
    MapView(Context context, AMap map) {
        super(context);
        this.map = map;
        map.attachView(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }
}
