/*
 * Builds a left-to-right two-colour gradient with a separate radius for each corner.
 */
package com.obrevex.util;

import android.graphics.drawable.GradientDrawable;

public class GradientFactory {
    /**
     * Left-to-right gradient, corners in DrawableFactory's order.
     */
    public static GradientDrawable createGradientDrawable(int startColor, int endColor, float topLeft,
                                                          float bottomLeft, float topRight, float bottomRight) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        // setCornerRadii takes x/y pairs clockwise from the top left, so the arguments are
        // reordered: top-left, top-right, bottom-right, bottom-left, each radius used for both x
        // and y.
        drawable.setCornerRadii(new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        });
        return drawable;
    }
}
