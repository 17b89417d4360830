/*
 * Launches ExampleActivity and prints what a player would see: the speed label, whether the panel
 * is showing and the button text. It then presses "+" and the start button on the panel and prints
 * the label again. Next it records a one-point tap plan, drags its marker onto the button, plays
 * it for five intervals and prints the button's count. Nothing is asserted; the printed lines are
 * the result.
 */
package com.obrevex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obrevex.TestSupport;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.speedlib.api.AiShouYou.FreeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts the example game and prints what a player would see. Run with -Dtest=ExampleRun. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The floating panel is the latest dialog, opened by showFloatingView in onCreate.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println("speed label: " + TestSupport.findText(game.getWindow().getDecorView(), "x").getText());
        System.out.println("panel shows: " + ShadowDialog.getLatestDialog().isShowing());
        System.out.println("button: " + game.button.getText());

        // findText returns the first TextView whose text starts with "+", which is the panel's
        // plus button.
        TestSupport.findText(panel, "+").performClick();
        TestSupport.findText(panel, "开始").performClick();
        System.out.println("after + and 开始, speed label: " + TestSupport.findText(game.getWindow().getDecorView(), "x").getText());

        PlantBean plant = FreeApi.createPlant(game, 0);
        FreeApi.addLianDianPoint(game);
        // Lets the new marker be laid out so its size and position can be read.
        idle(0);
        int[] from = new int[2];
        int[] to = new int[2];
        View marker = TestSupport.findText(game.getWindow().getDecorView(), "1");
        marker.getLocationInWindow(from);
        game.button.getLocationInWindow(to);
        touch(game, MotionEvent.ACTION_DOWN, from[0] + marker.getWidth() / 2f, from[1] + marker.getHeight() / 2f);
        // Adds half of the 200 x 80 button size to its window position, so the marker is dropped
        // on the button's centre.
        touch(game, MotionEvent.ACTION_MOVE, to[0] + 100, to[1] + 40);
        touch(game, MotionEvent.ACTION_UP, to[0] + 100, to[1] + 40);
        // Hides the marker after the drag and before playback.
        FreeApi.hideLianPoint();
        FreeApi.savePlant(game, plant);
        FreeApi.playCurrentPlant(game);
        // Five intervals plus a 100 ms margin, so the fifth interval's tap runs before the stop.
        idle(plant.interval * 5 + 100);
        // Stops the plan before its text is printed, so no later tap can change the count.
        FreeApi.stopCurrentPlant(game);
        System.out.println("plan " + plant.plantName + " played 5 intervals, button: " + game.button.getText());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(ExampleActivity game, int action, float x, float y) {
        // Uses the same down-time and event-time scheme as UtilTest.event, but sends the event
        // straight to the game activity.
        long time = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }
}
