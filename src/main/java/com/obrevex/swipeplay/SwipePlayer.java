package com.obrevex.swipeplay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.manager.PlantPlayManager;

import java.util.List;

/**
 * One swipe along the plant's points every interval ms: DOWN at the first, MOVE at each next one,
 * then UP at the last.
 */
public class SwipePlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlantBean mPlant;
    private boolean mRunning;
    private Runnable mTask;

    public void setPlant(PlantBean plantBean) {
        mPlant = plantBean;
    }

    public void start(final Activity activity) {
        if (mRunning || mPlant == null || mPlant.points.size() < 2) {
            return;
        }
        mRunning = true;
        mTask = new Runnable() {
            @Override
            public void run() {
                List<ClickPointBean> points = mPlant.points;
                dispatch(activity, MotionEvent.ACTION_DOWN, points.get(0));
                for (int i = 1; i < points.size(); i++) {
                    dispatch(activity, MotionEvent.ACTION_MOVE, points.get(i));
                }
                dispatch(activity, MotionEvent.ACTION_UP, points.get(points.size() - 1));
                mHandler.postDelayed(this, mPlant.interval);
            }
        };
        mHandler.postDelayed(mTask, mPlant.interval);
    }

    private static void dispatch(Activity activity, int action, ClickPointBean point) {
        MotionEvent event = PlantPlayManager.getInstance().getObtain(action, point.x, point.y,
                SystemClock.uptimeMillis());
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public void stop(Activity activity) {
        mRunning = false;
        mHandler.removeCallbacks(mTask);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
