/*
 * Converts dp and sp values to pixels with the context's display metrics.
 */
package com.obrevex.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 36 dp at density 2.625 is
        // 94.5 + 0.5 = 95 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        // Unlike dp, sp values also follow the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
