// Stand-in for AMap 3D map SDK's marker Animation: the real SDK animates markers with a device's
// GL and native libraries; here an animation only describes its end state, which
// Marker.startAnimation applies at once.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long duration;
    private int repeatCount;

    /** Milliseconds. */
    public void setDuration(long duration) { this.duration = duration; }
    public long getDuration() { return duration; }
    /** -1 repeats for ever. */
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
    public int getRepeatCount() { return repeatCount; }
}
