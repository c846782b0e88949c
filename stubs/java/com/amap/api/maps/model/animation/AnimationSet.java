// Stand-in for AMap 3D map SDK's marker AnimationSet: the real SDK animates with a device's GL and
// native libraries; Marker.startAnimation applies each member's end state in order.
package com.amap.api.maps.model.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final boolean shareInterpolator;
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation animation) {
        if (animation != null) animations.add(animation);
    }

    public List<Animation> getAnimations() { return animations; }
    public boolean isShareInterpolator() { return shareInterpolator; }
}
