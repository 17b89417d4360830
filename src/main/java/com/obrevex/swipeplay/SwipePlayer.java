package com.obrevex.swipeplay;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.manager.PlantPlayManager;
import com.obrevex.tapplay.TapPlayer;

import java.util.List;

/**
 * One swipe along the plant's points every interval ms: DOWN at the first, MOVE at each next one,
 * then UP at the last. Runs on TapPlayer's timing.
 */
public class SwipePlayer extends TapPlayer {

    @Override
    protected int minPoints() {
        return 2;
    }

    @Override
    protected void step(Activity activity) {
        List<ClickPointBean> points = mPlant.points;
        dispatch(activity, MotionEvent.ACTION_DOWN, points.get(0));
        for (int i = 1; i < points.size(); i++) {
            dispatch(activity, MotionEvent.ACTION_MOVE, points.get(i));
        }
        dispatch(activity, MotionEvent.ACTION_UP, points.get(points.size() - 1));
    }

    private static void dispatch(Activity activity, int action, ClickPointBean point) {
        MotionEvent event = PlantPlayManager.getInstance().getObtain(action, point.x, point.y,
                SystemClock.uptimeMillis());
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public void stop(Activity activity) {
        stop();
    }
}
