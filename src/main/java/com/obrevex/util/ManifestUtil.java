package com.obrevex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {
    /**
     * The application's meta-data string for the key, "" when it is missing or cannot be read.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String value = info.metaData.getString(key);
                return value == null ? "" : value;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }
}
