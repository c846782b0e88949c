// Stand-in for AMap 3D map SDK's Marker: the real SDK draws markers with a device's GL and native
// libraries; this is the record of a marker the stand-in AMap holds until destroy()/remove() or
// AMap.clear(). The info window comes from the map's InfoWindowAdapter; animations apply their
// end state at once.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;

import java.util.Collection;

public final class Marker {
    private final AMap map;
    private final String id;
    private final Collection<Marker> owner;
    private volatile LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private final float anchorU, anchorV, zIndex;
    private float rotateAngle;
    private float alpha = 1f;
    private float scaleX = 1f, scaleY = 1f;
    private boolean visible = true;
    private Animation animation;
    private View infoWindow;
    private boolean removed;

    /** Made by AMap.addMarker; owner is the map's marker list, which destroy()/remove() leaves. */
    public Marker(AMap map, String id, MarkerOptions options, Collection<Marker> owner) {
        this.map = map;
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
        this.rotateAngle = options.getRotateAngle();
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getZIndex() { return zIndex; }
    /** Degrees, counter-clockwise. */
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    /** Stand-in only: scale left by the last ScaleAnimation. */
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isRemoved() { return removed; }

    /** Asks the map's InfoWindowAdapter for the window view (getInfoWindow, else getInfoContents). */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View v = null;
        if (adapter != null) {
            v = adapter.getInfoWindow(this);
            if (v == null) v = adapter.getInfoContents(this);
        }
        infoWindow = v;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    /** Stand-in only: the view the shown info window uses, or null. */
    public View getInfoWindowView() { return infoWindow; }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Applies the animation's end state; false when none is set or the marker is gone. */
    public boolean startAnimation() {
        if (animation == null || removed) return false;
        apply(animation);
        return true;
    }

    private void apply(Animation animation) {
        if (animation instanceof AlphaAnimation) {
            alpha = ((AlphaAnimation) animation).getToAlpha();
        } else if (animation instanceof ScaleAnimation) {
            scaleX = ((ScaleAnimation) animation).getToX();
            scaleY = ((ScaleAnimation) animation).getToY();
        } else if (animation instanceof AnimationSet) {
            for (Animation member : ((AnimationSet) animation).getAnimations()) apply(member);
        }
    }

    public void remove() {
        removed = true;
        infoWindow = null;
        owner.remove(this);
    }

    public void destroy() {
        remove();
    }

    @Override
    public String toString() {
        return "Marker{" + id + ", " + position + ", title=" + title + "}";
    }
}
