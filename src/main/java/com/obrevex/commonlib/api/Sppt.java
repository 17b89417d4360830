/*
 * Resolves the business channel name: the cached static value, else the manifest meta-data entry,
 * else the fallback "wyss"; later calls reuse the cached value.
 */
package com.obrevex.commonlib.api;

import android.content.Context;
import android.text.TextUtils;

import com.obrevex.util.ManifestUtil;

public class Sppt {
    public static String BUSINESS_CHANNEL = "";

    public static String getBusinessChannel(final Context context) {
        if(TextUtils.isEmpty(BUSINESS_CHANNEL)) {
            BUSINESS_CHANNEL = ManifestUtil.getMetaData(context, "BUSINESS_CHANNEL");
        }
        if(TextUtils.isEmpty(BUSINESS_CHANNEL)) {
            BUSINESS_CHANNEL = "wyss";
        }
        return BUSINESS_CHANNEL;
    }
}
