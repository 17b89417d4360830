/*
 * Euclidean distance between two points, e.g. (0,0) to (3,4) is 5.
 */
package com.obrevex.util;

import android.graphics.PointF;

public class PointMath {
    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
