/*
 * Static bridge for speed control in web pages: h5Init and h5Speed forward to SpeedHelper and
 * catch any Throwable so a failure only prints a stack trace, native methods provide the remaining
 * calls, and one shared callback logs the values it receives.
 */
package com.obrevex.h5.base_api;

import android.app.Activity;
import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.obrevex.util.LogUtil;
import com.obrevex.webspeed.SpeedHelper;

import java.lang.ref.WeakReference;

public class H5SpeedStandardApi {

    public static final String TAG = "H5SpeedStandardApi";

    public static final boolean DEBUG = false;

    public static WeakReference<WebView> sWebViewRef;

    /**
     * Logs each received value under TAG; getValueCallback always returns this same instance.
     */
    public static final ValueCallback<String> sValueCallback = value -> {
        LogUtil.log(TAG, "onReceiveValue : " + value);
    };

    public static ValueCallback<String> getValueCallback() {
        return sValueCallback;
    }

    public static WebView getWebView() {
            // Requires sWebViewRef to have been assigned first, and returns null once the WebView
            // has been garbage collected.
            return sWebViewRef.get();
    }

    public static native boolean isNb(Activity activity);
    public static native String nb1(Context context);
    public static native String nb2();

    public static native String h5m(Context context);
    public static native String h5c(Context context);
    public static native void h5done(Context context,float speed);

    /**
     * 初始化
     */
    public static void h5Init(Activity context) {

        LogUtil.log(TAG, "h5Init");

        try {
            SpeedHelper.init(context);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }

    /**
     * 修改倍速
     */
    public static void h5Speed(Context context, float speed) {
        try {
            SpeedHelper.speed(context,speed);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

}
