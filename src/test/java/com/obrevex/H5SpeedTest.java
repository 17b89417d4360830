/*
 * Checks that H5SpeedStandardApi runs its speed script in the WebView held by the static
 * sWebViewRef, and that a missing WebView does not break it. Each test assigns that static
 * reference itself before calling h5Init and h5Speed, because the field is shared by all tests in
 * the sandbox.
 */
package com.obrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.obrevex.h5.base_api.H5SpeedStandardApi;
import com.obrevex.webspeed.SpeedHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class H5SpeedTest {
    @Test
    public void initPutsTheScriptAndSpeedSetsTheFactor() {
        Activity activity = TestSupport.newActivity();
        WebView webView = new WebView(activity);
        // The API reaches its WebView only through this static weak reference. The local webView
        // variable keeps it strongly reachable for the whole test.
        H5SpeedStandardApi.sWebViewRef = new WeakReference<>(webView);
        H5SpeedStandardApi.h5Init(activity);
        assertEquals(SpeedHelper.SCRIPT, shadowOf(webView).getLastEvaluatedJavascript());
        H5SpeedStandardApi.h5Speed(activity, 2f);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script.startsWith(SpeedHelper.SCRIPT));
        // The factor 2f is printed as "2.0". A speed call evaluates the full script again,
        // followed by the call that applies the factor.
        assertTrue(script.endsWith("window.__obSpeed(2.0);"));
    }

    @Test
    public void withoutWebViewTheErrorIsPrintedAndNothingThrown() {
        Activity activity = TestSupport.newActivity();
        H5SpeedStandardApi.sWebViewRef = null;
        H5SpeedStandardApi.h5Init(activity);
        H5SpeedStandardApi.h5Speed(activity, 2f);
        H5SpeedStandardApi.sWebViewRef = new WeakReference<>(null);
        H5SpeedStandardApi.h5Speed(activity, 2f);
    }
}
