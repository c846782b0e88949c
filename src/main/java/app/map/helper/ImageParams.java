/*
 * Holds the display options ImageLoader applies to a Fresco view: corner radius, circle flag,
 * border color and width, and placeholder and failure drawable ids. Besides the plain constructor,
 * a mask-taking constructor substitutes defaults per bit, the no-argument constructor takes every
 * default, and equals, hashCode and toString compare, hash and print all six fields.
 */
package app.map.helper;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageParams {
    public int cornerRadius;
    public boolean roundAsCircle;
    public int borderColor;
    public int borderWidth;
    public int placeholderId;
    public int errorResId;

    public ImageParams(int cornerRadius, boolean roundAsCircle, @ColorInt int borderColor,
                       int borderWidth, @DrawableRes int placeholderId, @DrawableRes int errorResId) {
        this.cornerRadius = cornerRadius;
        this.roundAsCircle = roundAsCircle;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.placeholderId = placeholderId;
        this.errorResId = errorResId;
    }

    public final int getBorderColor() {
        return borderColor;
    }

    public final int getBorderWidth() {
        return borderWidth;
    }

    public final int getCornerRadius() {
        return cornerRadius;
    }

    public final int getErrorResId() {
        return errorResId;
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final boolean isRoundAsCircle() {
        return roundAsCircle;
    }

    // Uses the default value for each argument whose bit is set in mark
    public ImageParams(int cornerRadius, boolean roundAsCircle, int borderColor, int borderWidth, int placeholderId, int errorResId, int mark, DefaultConstructorMarker marker) {
        // Bits follow parameter order: 1 radius, 2 circle flag, 4 border color, 8 border width, 16
        // placeholder, 32 failure image; defaults are 0, false and opaque white for the color, and
        // the marker argument is ignored.
        this((mark & 1) != 0 ? 0 : cornerRadius,
                (mark & 2) != 0 ? false : roundAsCircle,
                (mark & 4) != 0 ? Color.parseColor("#ffffffff") : borderColor, (mark & 8) != 0 ? 0 : borderWidth,
                (mark & 16) != 0 ? 0 : placeholderId,
                (mark & 32) != 0 ? 0 : errorResId
        );
    }

    public ImageParams() {
        // Mask 63 sets all six bits, so every field takes its default and the zero arguments
        // passed here are ignored.
        this(0, false, 0, 0, 0, 0, 63, null);
    }

    @Override
    public boolean equals(Object obj) {
        ImageParams imageParams = null;
        // The same object is equal at once; anything not an ImageParams, including null, leaves
        // imageParams null and compares unequal.
        if (this != obj) {
            if (obj instanceof ImageParams) {
                imageParams = (ImageParams) obj;
            }
            if (imageParams != null
                    && cornerRadius == imageParams.cornerRadius
                    && roundAsCircle == imageParams.roundAsCircle
                    && borderColor == imageParams.borderColor
                    && borderWidth == imageParams.borderWidth
                    && placeholderId == imageParams.placeholderId
                    && errorResId == imageParams.errorResId) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        {
            // Folds the fields in declaration order with multiplier 31; with only roundAsCircle
            // true the steps give 31, 961, 29791 and 923521, and equal objects always hash alike
            // because equals compares the same six fields.
            int result = (cornerRadius * 31 + (roundAsCircle ? 1 : 0)) * 31 + borderColor;
            result = result * 31 + borderWidth;
            result = result * 31 + placeholderId;
            result = result * 31 + errorResId;
            return result;
        }
    }

    @Override
    public String toString() {
        return "FrescoParams(cornerRadius=" + cornerRadius + ", " +
                "roundAsCircle=" + roundAsCircle + ", " +
                "borderColor=" + borderColor + ", " +
                "borderWidth=" + borderWidth + ", " +
                "placeholderId=" + placeholderId + ", " +
                "errorResId=" + errorResId + ")";
    }
}
