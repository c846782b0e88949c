// Stand-in for Fresco's hierarchy (see Fresco): placeholder and failure images and rounding.
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private RoundingParams roundingParams;
    private int placeholderImage;
    private int failureImage;

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
    }

    /**
     * Only the resource id is kept; Fresco's hierarchy also puts that drawable into the view.
     */
    public void setPlaceholderImage(int resourceId) {
        placeholderImage = resourceId;
    }

    public int getPlaceholderImage() {
        return placeholderImage;
    }

    public void setFailureImage(int resourceId) {
        failureImage = resourceId;
    }

    public int getFailureImage() {
        return failureImage;
    }
}
