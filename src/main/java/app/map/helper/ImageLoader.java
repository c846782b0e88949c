/*
 * Configures Fresco SimpleDraweeViews: applies ImageParams rounding, border and fallback images
 * before setting a URL, offers fixed avatar settings, and plays animated drawable resources.
 */
package app.map.helper;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braleno.taxipassenger.R;

public final class ImageLoader {

    @SuppressLint("ResourceType")
    public static final void loadImage(SimpleDraweeView draweeView, String imageUrl, ImageParams params) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        // Rounding already on the hierarchy is kept and only adjusted; the corner radius from
        // params is used only when none exists.
        if (roundingParams == null) {
            roundingParams = RoundingParams.fromCornersRadius(params.getCornerRadius());
        }
        if (roundingParams != null) {
            roundingParams.setRoundAsCircle(params.isRoundAsCircle());
        }
        // A border is drawn only for a positive width, so a width of 0 leaves the border color
        // unused.
        if (params.getBorderWidth() > 0 && roundingParams != null) {
            roundingParams.setBorder(params.getBorderColor(), params.getBorderWidth());
        }
        draweeView.getHierarchy().setRoundingParams(roundingParams);
        if (params.getPlaceholderId() > 0) {
            draweeView.getHierarchy().setPlaceholderImage(params.getPlaceholderId());
        }
        if (params.getErrorResId() > 0) {
            draweeView.getHierarchy().setFailureImage(params.getErrorResId());
        }
        draweeView.setImageURI(imageUrl);
    }

    public static final void loadImageToUserAvatar(SimpleDraweeView draweeView, String imageUrl) {
        // Mark 15 sets bits 1, 2, 4 and 8, so radius 0, no circle, opaque white border color and
        // zero border width apply, and the default image serves as both placeholder and failure
        // image.
        loadImage(draweeView, imageUrl, new ImageParams(0, false, 0, 0, R.drawable.ic_default_img, R.drawable.ic_default_img, 15, null));
    }

    public static final void loadGif(SimpleDraweeView draweeView, @DrawableRes int resId) {
        // Fresco loads a "res" scheme URI whose path is the resource id, and auto-play starts the
        // animation once it loads.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
        AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
        controllerBuilder.setAutoPlayAnimations(true);
        AbstractDraweeController controller = controllerBuilder.build();
        draweeView.setController(controller);
    }
}
