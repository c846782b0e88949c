// Stand-in for Fresco's entry point: the real image pipeline needs native memory chunks and
// libraries that a desktop JVM under Robolectric can't load. Images are shown by SimpleDraweeView's
// stand-in from the app's own resources.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public class Fresco {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }

    public static AbstractDraweeControllerBuilder newDraweeControllerBuilder() {
        return new AbstractDraweeControllerBuilder();
    }
}
