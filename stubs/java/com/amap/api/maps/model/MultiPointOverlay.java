// Stand-in for AMap 3D map SDK's MultiPointOverlay (mass-point layer): the real SDK needs a
// device's GL and native libraries; this holds the items set on it until remove() or AMap.clear().
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MultiPointOverlay {
    private final MultiPointOverlayOptions options;
    private final Collection<MultiPointOverlay> owner;
    private List<MultiPointItem> items = new ArrayList<>();

    /** Made by AMap.addMultiPointOverlay; owner is the map's overlay list, which remove() leaves. */
    public MultiPointOverlay(MultiPointOverlayOptions options, Collection<MultiPointOverlay> owner) {
        this.options = options;
        this.owner = owner;
    }

    public MultiPointOverlayOptions getOptions() { return options; }
    public void setItems(List<MultiPointItem> items) { this.items = items == null ? new ArrayList<>() : items; }
    public List<MultiPointItem> getItems() { return items; }

    public void remove() {
        owner.remove(this);
    }

    public void destroy() {
        remove();
    }
}
