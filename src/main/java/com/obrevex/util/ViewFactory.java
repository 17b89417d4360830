/*
 * Creates and styles views for layouts built in code: a themed gradient button, centered labels,
 * layout params and sizes based on the screen. Colors arrive as hex strings and go through
 * Color.parseColor, so a malformed string throws IllegalArgumentException when the view is
 * created. Lengths in dp are converted with DensityUtil, and text sizes are in sp.
 */
package com.obrevex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevex.theme.ThemeColors;

public class ViewFactory {
    public static TextView createButton(Activity activity, String text) {
        TextView button = new TextView(activity);
        // The one 7 dp radius is passed for all four corners, together with the channel's primary
        // and accent colors.
        int radiusPx = DensityUtil.dpToPx(activity, 7);
        int primaryColor = Color.parseColor(ThemeColors.getPrimaryColor(activity));
        int accentColor = Color.parseColor(ThemeColors.getAccentColor(activity));
        Drawable background = GradientFactory.createGradientDrawable(
                primaryColor, accentColor,
                radiusPx, radiusPx, radiusPx, radiusPx);
        button.setBackground(background);
        button.setTextColor(Color.parseColor(ThemeColors.COLOR_WHITE));
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        // Only vertical padding is set, so the button's width comes from the layout params the
        // caller supplies.
        int verticalPadding = DensityUtil.dpToPx(activity, 15);
        button.setPadding(0, verticalPadding, 0, verticalPadding);
        return button;
    }

    public static TextView createLabel(Context context, int textSize, String textColor) {
        TextView view = new TextView(context);
        styleText(view, textSize, textColor);
        return view;
    }

    public static LinearLayout.LayoutParams createWrapContentParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams createMatchWidthParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams createFixedHeightParams(int height) {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
    }

    public static LinearLayout.LayoutParams createFixedSizeParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static void styleText(TextView view, int textSize, String textColor) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(Color.parseColor(textColor));
        view.setGravity(Gravity.CENTER);
    }

    public static int getScreenMinSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Taking the shorter side gives the same value in portrait and landscape.
        return Math.min(size.x, size.y);
    }

    public static int getDialogWidth(Activity activity) {
        int minSize = getScreenMinSize(activity);
        // Example: on a 1080x2340 px screen with DensityUtil giving 9 px for 3 dp, 0.96 × 1080 =
        // 1036.8, minus 9 is 1027.8, and the cast truncates it to 1027.
        return (int) (minSize * 0.96f - DensityUtil.dpToPx(activity, 3.0f));
    }

    public static boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // Bounds are in screen coordinates, so x and y must be raw screen positions such as
        // MotionEvent.getRawX and getRawY. The measured size is used, so a view not yet measured
        // spans zero pixels. Edges count as inside.
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewRight = viewX + view.getMeasuredWidth();
        int viewBottom = viewY + view.getMeasuredHeight();
        return y >= viewY && y <= viewBottom && x >= viewX && x <= viewRight;
    }

    public static int parseColor(String color) {
        // This throws IllegalArgumentException on a malformed string, as every parseColor call in
        // this class does.
        return Color.parseColor(color);
    }
}
