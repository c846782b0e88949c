// Stand-in for Fresco's controller builder (see Fresco): keeps the image URI for the view.
package com.facebook.drawee.controller;

import android.net.Uri;

public class AbstractDraweeControllerBuilder {
    private Uri uri;

    public AbstractDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public AbstractDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        return this;
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(uri);
    }
}
