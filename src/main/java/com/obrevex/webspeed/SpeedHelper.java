/*
 * Runs a JavaScript time hook in the WebView from H5SpeedStandardApi. init installs the hook at
 * factor 1. speed sends the same script followed by a call that sets the new factor.
 */
package com.obrevex.webspeed;

import android.app.Activity;
import android.content.Context;

import com.obrevex.h5.base_api.H5SpeedStandardApi;

/**
 * Puts the page's clock under a speed factor: Date.now, performance.now and requestAnimationFrame
 * run factor times as fast from the moment it changes, timer delays are divided by it.
 */
public class SpeedHelper {
    /**
     * The window.__obSpeed guard makes re-running the script a no-op, so speed can send it each
     * time. __obSpeed takes the current virtual times as the new base before changing f, so the
     * clock never jumps, e.g. after 1 s of real time at factor 2 it has advanced 2 s.
     */
    public static final String SCRIPT = "(function(){if(window.__obSpeed)return;"
            + "var f=1,d0=Date.now,p0=performance.now.bind(performance),bd=d0(),bp=p0(),vd=bd,vp=bp,"
            + "st=window.setTimeout,si=window.setInterval,raf=window.requestAnimationFrame;"
            + "Date.now=function(){return vd+(d0()-bd)*f};"
            + "performance.now=function(){return vp+(p0()-bp)*f};"
            + "window.requestAnimationFrame=function(c){return raf(function(){c(performance.now())})};"
            + "function w(o){return function(c,t){var a=[].slice.call(arguments);a[1]=(t||0)/f;return o.apply(window,a)}}"
            + "window.setTimeout=w(st);window.setInterval=w(si);"
            + "window.__obSpeed=function(s){vd=Date.now();vp=performance.now();bd=d0();bp=p0();f=s}})();";

    public static void init(Activity activity) {
        H5SpeedStandardApi.getWebView().evaluateJavascript(SCRIPT, H5SpeedStandardApi.getValueCallback());
    }

    public static void speed(Context context, float speed) {
        // The float prints with a decimal point, so 2f sends "window.__obSpeed(2.0);".
        H5SpeedStandardApi.getWebView().evaluateJavascript(SCRIPT + "window.__obSpeed(" + speed + ");",
                H5SpeedStandardApi.getValueCallback());
    }
}
