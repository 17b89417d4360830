/*
 * Adds one speed badge per activity to its decor view and rewrites its text on request. A static
 * WeakHashMap keyed by the activity remembers each badge, so start adds at most one per activity.
 * updateSpeed only finds badges that start created.
 */
package com.obrevex.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevex.dimen.Dimens;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.theme.ThemeColors;
import com.obrevex.util.DrawableFactory;
import com.obrevex.util.ViewFactory;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The speed label in the top right corner of an activity's window, one per activity.
 */
public class SpeedOverlay {
    private static final Map<Activity, TextView> sLabels = new WeakHashMap<>();

    public static void start(Activity activity) {
        // A second start for the same activity does nothing, so no duplicate badge appears.
        if (sLabels.containsKey(activity)) {
            return;
        }
        TextView label = ViewFactory.createLabel(activity, 13, ThemeColors.COLOR_WHITE);
        int spacing = Dimens.getSpacing(activity);
        label.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        label.setBackground(DrawableFactory.createSolidDrawable(
                Color.parseColor(ThemeColors.getPrimaryColor(activity)), spacing));
        // The first text comes from the shared level; later text only changes through updateSpeed.
        label.setText("x" + AiShouYou.mSpeed);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        params.setMargins(spacing, spacing, spacing, spacing);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(label, params);
        sLabels.put(activity, label);
    }

    public static void updateSpeed(Activity activity, float speed) {
        // An activity without a badge from start is skipped.
        TextView label = sLabels.get(activity);
        if (label != null) {
            // Whole speeds drop the ".0": 2.0 shows as "x2", and 1.5 as "x1.5".
            label.setText("x" + (speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed)));
        }
    }
}
