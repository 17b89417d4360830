package com.obrevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevex.commonlib.api.Sppt;
import com.obrevex.speedlib.api.AiShouYou;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a fresh SDK state, a game activity, finding views by text. */
public class TestSupport {
    public static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** AiShouYou's state lives on between tests in one sandbox: start each test from scratch. */
    public static void resetSdk() throws Exception {
        Field inited = AiShouYou.class.getDeclaredField("mSDKInited");
        inited.setAccessible(true);
        inited.setBoolean(null, false);
        Field dialogs = AiShouYou.class.getDeclaredField("mFloatingDialogs");
        dialogs.setAccessible(true);
        ((Map<?, ?>) dialogs.get(null)).clear();
        AiShouYou.setSpeedBean(null);
        AiShouYou.setShouldHideFloating(false);
        AiShouYou.mSpeed = 1;
        AiShouYou.mIsPlaying = false;
        Sppt.BUSINESS_CHANNEL = "";
    }

    /** The first TextView under root whose text starts with prefix, or null. */
    public static TextView findText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The speed label over the game, or null. */
    public static TextView overlay(Activity activity) {
        return findText(activity.getWindow().getDecorView(), "x");
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
