// Stand-in for AMap 3D map SDK's MapFragment (a platform android.app.Fragment): the real one
// renders with a device's GL and native libraries. This one holds one stand-in AMap, available
// from getMap() at once, and shows it as a stand-in MapView.
package com.amap.api.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class MapFragment extends android.app.Fragment {
    private AMap map;

    public MapFragment() {
    }

    public synchronized AMap getMap() {
        if (map == null) map = new AMap();
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), getMap());
    }
}
