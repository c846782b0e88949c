// Stand-in for Fresco's RoundingParams (see Fresco): the rounding a view asks for.
package com.facebook.drawee.generic;

public class RoundingParams {
    private float cornersRadius;
    private boolean roundAsCircle;
    private int borderColor;
    private float borderWidth;

    public static RoundingParams fromCornersRadius(float radius) {
        RoundingParams params = new RoundingParams();
        params.cornersRadius = radius;
        return params;
    }

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    /**
     * Colour and width are stored but have no getters here, unlike Fresco's getBorderColor and
     * getBorderWidth.
     */
    public RoundingParams setBorder(int color, float width) {
        this.borderColor = color;
        this.borderWidth = width;
        return this;
    }

    public float getCornersRadius() {
        return cornersRadius;
    }
}
