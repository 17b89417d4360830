package com.obrevex.tapplay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.manager.PlantPlayManager;

/**
 * Taps the plant's points in turn, one every interval ms, from the first again after the last.
 */
public class TapPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected PlantBean mPlant;
    private boolean mRunning;
    private int mIndex;
    private Runnable mTask;

    public void setPlant(PlantBean plantBean) {
        mPlant = plantBean;
    }

    /**
     * The points a plant needs before it starts.
     */
    protected int minPoints() {
        return 1;
    }

    /**
     * What the player does once every interval: the next tap.
     */
    protected void step(Activity activity) {
        PlantPlayManager.getInstance().click(activity, mPlant.points.get(mIndex));
        mIndex = (mIndex + 1) % mPlant.points.size();
    }

    public void start(final Activity activity) {
        if (mRunning || mPlant == null || mPlant.points.size() < minPoints()) {
            return;
        }
        mRunning = true;
        mIndex = 0;
        mTask = new Runnable() {
            @Override
            public void run() {
                step(activity);
                mHandler.postDelayed(this, mPlant.interval);
            }
        };
        mHandler.postDelayed(mTask, mPlant.interval);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTask);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
