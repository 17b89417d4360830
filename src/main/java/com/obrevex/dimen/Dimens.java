/*
 * Supplies one shared spacing value: seven dp, converted to pixels by DensityUtil.
 */
package com.obrevex.dimen;

import android.content.Context;

import com.obrevex.util.DensityUtil;

public class Dimens {
    public static int getSpacing(Context context){
        return DensityUtil.dpToPx(context,7);
    }
}
