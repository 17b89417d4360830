/*
 * Singleton that keeps every marker it adds in one list. Each marker is a numbered round label on
 * the activity's decor view, centred on a ClickPointBean, with its own DragHandler. Dragging
 * writes the marker's centre back into that same point object, so the plant holding the point sees
 * the new position without a separate save. show and hide change the visibility of every marker in
 * the list at once.
 */
package com.obrevex.plant;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevex.dialog.DragListener;
import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.manager.PlantPlayManager;
import com.obrevex.theme.ThemeColors;
import com.obrevex.touch.DragHandler;
import com.obrevex.util.DensityUtil;
import com.obrevex.util.DrawableFactory;
import com.obrevex.util.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbered markers of the plant's points over the activity's content. Dragging a marker moves
 * its point to the marker's new centre.
 */
public class LianDianManager {
    private static final LianDianManager instance = new LianDianManager();
    private final List<View> mMarkers = new ArrayList<>();

    public static LianDianManager getInstance() {
        return instance;
    }

    public void addMarker(final Activity activity, final ClickPointBean point, int number) {
        // Marker size in pixels from PlantPlayManager's default size in dp.
        final int size = DensityUtil.dpToPx(activity, PlantPlayManager.getDefaultSize());
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final TextView marker = ViewFactory.createLabel(activity, 13, ThemeColors.COLOR_WHITE);
        marker.setTextSize(TypedValue.COMPLEX_UNIT_PX, PlantPlayManager.getTextSizePx(activity));
        // A corner radius of half the side makes the square marker a circle.
        marker.setBackground(DrawableFactory.createSolidDrawable(
                Color.parseColor(ThemeColors.getPrimaryColor(activity)), size / 2f));
        marker.setText(String.valueOf(number));
        // The point is the marker's centre, so its top-left is the point minus half the size, e.g.
        // point (540,960) with size 60 gives (510,930).
        marker.setX(point.x - size / 2f);
        marker.setY(point.y - size / 2f);

        final DragHandler dragHandler = new DragHandler(activity);
        dragHandler.setDragListener(new DragListener() {
            @Override
            public void onDrag(float rawX, float rawY, float downX, float downY) {
                int[] location = new int[2];
                // Raw coordinates are screen-based; subtracting the decor view's screen position
                // and the press offset gives the marker's position inside the decor view.
                decorView.getLocationOnScreen(location);
                marker.setX(rawX - location[0] - downX);
                marker.setY(rawY - location[1] - downY);
                // The point is mutated in place from the marker's actual position, keeping it at
                // the centre.
                point.x = marker.getX() + size / 2f;
                point.y = marker.getY() + size / 2f;
            }

            @Override
            public void onTap() {
            }
        });
        marker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dragHandler.onTouchEvent(event);
                // Returning true consumes every touch on the marker, so it doesn't reach the game
                // below.
                return true;
            }
        });
        decorView.addView(marker, new FrameLayout.LayoutParams(size, size));
        // The list keeps markers from every activity they were added to, and show and hide act on
        // all of them.
        mMarkers.add(marker);
    }

    public void show() {
        for (View marker : mMarkers) {
            marker.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        for (View marker : mMarkers) {
            marker.setVisibility(View.GONE);
        }
    }
}
