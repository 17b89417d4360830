/*
 * Shows short or long toasts from a string or from a string resource. Each method catches and
 * prints any Throwable, so a failing toast never reaches the caller, such as one made on a thread
 * with no Looper.
 */
package com.obrevex.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showLongToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showLongToast(Context context, int resId) {
        try {
            // getString runs inside the try, so an unknown resource id is caught as well and no
            // toast appears.
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showShortToast(Context context, int resId) {
        try {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
