/*
 * Builds filled rounded-rectangle backgrounds in code. Two GradientDrawable variants take one
 * corner radius and, in one of them, a stroke. A ShapeDrawable variant takes a separate radius for
 * each corner. Radii and stroke width are in pixels, as given.
 */
package com.obrevex.util;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableFactory {
    public static Drawable createSolidDrawable(int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    public static Drawable createStrokeDrawable(int fillColor, float cornerRadius,
                                                int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static Drawable createRoundRectDrawable(int color, float topLeft, float bottomLeft,
                                                   float topRight, float bottomRight) {
        // RoundRectShape reads eight values, an x and a y radius per corner, clockwise from
        // top-left. The parameters arrive in a different order (topLeft, bottomLeft, topRight,
        // bottomRight), so each value is placed by name. Example: (c, 10, 0, 10, 0) rounds only
        // the two top corners.
        float[] radii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };
        // Null inset and inner radii make a solid shape with no inner hole.
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }
}
