// Stand-in for Fresco's SimpleDraweeView (see Fresco): an ImageView that shows res: images from the
// app's resources and, for a web image it cannot fetch here, the hierarchy's placeholder.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy();
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
        // A res: URI's last segment must parse as an integer resource id, or parseInt throws. Any
        // other URI, including web images Fresco would fetch, shows only the placeholder.
        if (uri != null && "res".equals(uri.getScheme()) && uri.getLastPathSegment() != null) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else if (hierarchy.getPlaceholderImage() > 0) {
            setImageResource(hierarchy.getPlaceholderImage());
        } else {
            setImageDrawable(null);
        }
    }

    public Uri getImageUri() {
        return uri;
    }

    public void setController(AbstractDraweeController controller) {
        setImageURI(controller == null ? null : controller.getUri());
    }
}
