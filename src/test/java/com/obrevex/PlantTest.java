/*
 * Exercises recording and playing plans through AiShouYou.FreeApi, using an activity that holds
 * one button at a known place over a content layout that logs every touch it receives. setUp
 * clears the SDK statics and the PlantPlayManager singleton's current plan, then starts the SDK
 * with a type 1 bean. Time moves only when idle advances the main looper clock, so click counts
 * and touch logs depend on the milliseconds passed and not on real time. Markers are moved by
 * dispatching real down, move and up events to the activity, which updates the coordinates stored
 * in the plan's points.
 */
package com.obrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.gamescript.manager.PlantPlayManager;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.speedlib.api.AiShouYou.FreeApi;
import com.obrevex.speedlib.bean.SpeedBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlantTest {
    private Activity activity;
    private FrameLayout content;
    private Button button;
    /**
     * Incremented by the button's click listener; the tap-plan test reads it to count taps made by
     * playback.
     */
    private int clicks;
    /**
     * Each entry is the masked action followed by the rounded raw coordinates, e.g. "0 40,200" for
     * a down at (40, 200). Touches that land on the button never reach this listener.
     */
    private final List<String> touches = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        // The singleton outlives each test, and resetSdk does not touch it, so a plan left over
        // from an earlier test is cleared here.
        PlantPlayManager.getInstance().mCurrentPlant = null;
        activity = TestSupport.newActivity();
        content = new FrameLayout(activity);
        button = new Button(activity);
        button.setText("btn");
        button.setOnClickListener(v -> clicks++);
        // The button is 100 x 60 px, pinned to the top-left with margins of 20 and 30.
        // buttonCentre relies on this size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 60, Gravity.TOP | Gravity.START);
        params.setMargins(20, 30, 0, 0);
        content.addView(button, params);
        content.setOnTouchListener((v, event) -> {
            touches.add(event.getActionMasked() + " " + (int) event.getRawX() + "," + (int) event.getRawY());
            // Returning true consumes the whole gesture, so the content keeps receiving the move
            // and up events that follow a down.
            return true;
        });
        activity.setContentView(content);
        AiShouYou.init(activity, new SpeedBean(new JSONObject().put("type", 1)));
        // Runs the tasks that init and setContentView posted to the main looper, without advancing
        // the clock.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private float[] buttonCentre() {
        int[] location = new int[2];
        button.getLocationInWindow(location);
        // Adds half of the 100 x 60 size from setUp to the window position. If those LayoutParams
        // change, these offsets must change with them.
        return new float[]{location[0] + 50, location[1] + 30};
    }

    private void drag(View marker, float toX, float toY) {
        int[] location = new int[2];
        marker.getLocationInWindow(location);
        // Starts from the marker's centre, so the down event lands on the marker and not on
        // whatever lies beside it.
        float fromX = location[0] + marker.getWidth() / 2f;
        float fromY = location[1] + marker.getHeight() / 2f;
        // Events go through the activity, so they reach the marker in the same way a finger would.
        activity.dispatchTouchEvent(UtilTest.event(MotionEvent.ACTION_DOWN, fromX, fromY));
        // A single move event is enough to carry the marker from its centre to the target.
        activity.dispatchTouchEvent(UtilTest.event(MotionEvent.ACTION_MOVE, toX, toY));
        activity.dispatchTouchEvent(UtilTest.event(MotionEvent.ACTION_UP, toX, toY));
    }

    @Test
    public void createOpensThePlantDialog() {
        PlantBean plant = FreeApi.createPlant(activity, 0);
        assertEquals(0, plant.plantType);
        // The generated name begins with this prefix. findText below uses the same prefix to find
        // the dialog title.
        assertTrue(plant.plantName.startsWith("方案"));
        assertSame(plant, FreeApi.getCurrentPlant());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(plant.plantName + "：0个点", TestSupport.findText(dialog, "方案").getText().toString());
        FreeApi.addLianDianPoint(activity);
        assertEquals(plant.plantName + "：1个点", TestSupport.findText(dialog, "方案").getText().toString());
    }

    @Test
    public void markersAreNumberedDraggedAndHidden() {
        PlantBean plant = FreeApi.createPlant(activity, 0);
        FreeApi.addLianDianPoint(activity);
        FreeApi.addLianDianPoint(activity);
        // Lets the two new markers be laid out before their positions are read.
        idle(0);
        View decor = activity.getWindow().getDecorView();
        TextView first = TestSupport.findText(decor, "1");
        TextView second = TestSupport.findText(decor, "2");
        assertEquals(decor.getWidth() / 2f, plant.points.get(1).x, 0f);
        assertEquals(decor.getHeight() / 2f, plant.points.get(1).y, 0f);

        float[] centre = buttonCentre();
        // Both markers overlap, yet the assertions show that only point 1 follows the drag while
        // point 0 stays at the centre.
        drag(second, centre[0], centre[1]);
        // A one-pixel tolerance covers rounding between the float touch position and the marker's
        // whole-pixel placement.
        assertEquals(centre[0], plant.points.get(1).x, 1f);
        assertEquals(centre[1], plant.points.get(1).y, 1f);
        assertEquals(decor.getWidth() / 2f, plant.points.get(0).x, 0f);

        FreeApi.hideLianPoint();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        FreeApi.showLianDianPoint();
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void tapPlantClicksEveryIntervalUntilStopped() {
        PlantBean plant = FreeApi.createPlant(activity, 0);
        // At 500 ms, the 1600 ms of idle time below allows exactly three taps on the button.
        plant.interval = 500;
        FreeApi.addLianDianPoint(activity);
        idle(0);
        float[] centre = buttonCentre();
        drag(TestSupport.findText(activity.getWindow().getDecorView(), "1"), centre[0], centre[1]);
        // The marker sits on the button after the drag. It is hidden before playing, as every
        // playback test here does.
        FreeApi.hideLianPoint();
        FreeApi.savePlant(activity, plant);
        FreeApi.playCurrentPlant(activity);
        assertTrue(PlantPlayManager.getInstance().isPlantRunning());
        idle(1600);
        assertEquals(3, clicks);
        FreeApi.stopCurrentPlant(activity);
        assertFalse(PlantPlayManager.getInstance().isPlantRunning());
        // Another 1500 ms, three more intervals, adds no click, so stopping also cancels the tap
        // that was already scheduled.
        idle(1500);
        assertEquals(3, clicks);
    }

    @Test
    public void savedPlantsAreListedReplacedAndDeleted() {
        PlantBean first = FreeApi.createPlant(activity, 0);
        FreeApi.savePlant(activity, first);
        PlantBean second = FreeApi.createPlant(activity, 0);
        FreeApi.savePlant(activity, second);
        List<PlantNameBean> list = FreeApi.getPlantList(activity);
        // Indexes from the end of the list, so plans saved by earlier tests in the same store do
        // not affect the checks. New saves are appended in order.
        assertEquals(first.plantName, list.get(list.size() - 2).plantName);
        assertEquals(second.plantName, list.get(list.size() - 1).plantName);

        PlantBean renewed = new PlantBean();
        renewed.plantName = first.plantName;
        // The new bean shares the first plan's name. The next checks show that setCurrentPlant
        // also replaces the stored plan of that name without adding an entry.
        FreeApi.setCurrentPlant(renewed);
        assertSame(renewed, FreeApi.getCurrentPlant());
        assertSame(renewed, FreeApi.getPlantDetail(activity, list.get(list.size() - 2)));
        assertEquals(list.size(), FreeApi.getPlantList(activity).size());

        FreeApi.deletePlant(activity, list.get(list.size() - 2));
        // Deleting works by name: the detail lookup then finds nothing and the list is one entry
        // shorter.
        assertNull(FreeApi.getPlantDetail(activity, list.get(list.size() - 2)));
        assertEquals(list.size() - 1, FreeApi.getPlantList(activity).size());
    }

    @Test
    public void swipePlantSwipesAlongThePath() {
        PlantBean plant = FreeApi.createPlant(activity, 1);
        assertEquals(1, plant.plantType);
        FreeApi.addLianDianPoint(activity);
        FreeApi.addLianDianPoint(activity);
        FreeApi.addLianDianPoint(activity);
        // The path points lie below the button, so the touches reach the content listener.
        float[][] path = {{40, 200}, {120, 250}, {200, 300}};
        for (int i = 0; i < path.length; i++) {
            plant.points.get(i).x = path[i][0];
            plant.points.get(i).y = path[i][1];
        }
        FreeApi.hideLianPoint();
        FreeApi.savePlant(activity, plant);
        FreeApi.playCurrentPlant(activity);
        idle(1000);
        // Actions 0, 2 and 1 are down, move and up. The swipe presses at the first point, moves
        // through each later point in order and lifts at the last.
        assertEquals("[0 40,200, 2 120,250, 2 200,300, 1 200,300]", touches.toString());
        FreeApi.stopCurrentPlant(activity);
        idle(2000);
        // Two more seconds after the stop add nothing to the four events logged in the first
        // second.
        assertEquals(4, touches.size());
    }

    @Test
    public void emptyPlantsDoNotStartAndCreateIsRefusedWhileRunning() {
        FreeApi.savePlant(activity, FreeApi.createPlant(activity, 0));
        // A tap plan with no points does not start.
        FreeApi.playCurrentPlant(activity);
        assertFalse(PlantPlayManager.getInstance().isPlantRunning());

        PlantBean swipe = FreeApi.createPlant(activity, 1);
        FreeApi.addLianDianPoint(activity);
        FreeApi.savePlant(activity, swipe);
        FreeApi.playCurrentPlant(activity);
        // A swipe plan with a single point does not start either.
        assertFalse(PlantPlayManager.getInstance().isPlantRunning());

        PlantBean tap = FreeApi.createPlant(activity, 0);
        // One default point is enough for a tap plan to start running.
        tap.points.add(new ClickPointBean());
        FreeApi.savePlant(activity, tap);
        FreeApi.playCurrentPlant(activity);
        assertTrue(PlantPlayManager.getInstance().isPlantRunning());
        // While a plan runs, createPlant returns null, shows this toast and leaves the running
        // plan as the current one.
        assertNull(FreeApi.createPlant(activity, 0));
        assertEquals("方案正在执行，不可创建", ShadowToast.getTextOfLatestToast());
        assertSame(tap, FreeApi.getCurrentPlant());
    }
}
