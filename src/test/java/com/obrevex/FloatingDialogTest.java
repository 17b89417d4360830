/*
 * Robolectric tests that drive the panel through AiShouYou's public calls. Before each test, setUp
 * resets the SDK state and installs a type-2 bean with the overlay on. The helpers read
 * ShadowDialog's records of dialogs. The tests cover immediate and delayed showing, beans that
 * suppress the panel, and dismissal. They also check how the controls change shared state and the
 * overlay, that dragging moves the window, and that each channel's icons load.
 */
package com.obrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevex.commonlib.api.Sppt;
import com.obrevex.floating.FloatingDialog;
import com.obrevex.resource.ChannelIcons;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.speedlib.bean.SpeedBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingDialogTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        AiShouYou.setSpeedBean(new SpeedBean(new JSONObject().put("type", 2).put("overlay", true)));
        activity = TestSupport.newActivity();
    }

    /**
     * Null unless the latest dialog is a showing FloatingDialog.
     */
    private static Dialog shownPanel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof FloatingDialog && dialog.isShowing() ? dialog : null;
    }

    private static long showingPanels() {
        // Shown dialogs include dismissed ones, so only those still showing are counted.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    @Test
    public void firstCallShowsThePanel() throws Exception {
        AiShouYou.showFloatingView(activity);
        assertNotNull(shownPanel());
        // Refreshing must not add a second panel.
        AiShouYou.refreshSate(activity);
        assertEquals(1, showingPanels());

        Activity other = TestSupport.newActivity();
        AiShouYou.showFloatingViewDelay(other);
        // The delayed panel appears between 3400 and 3500 ms: none yet at 3400, a second one 100
        // ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(1, showingPanels());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, showingPanels());

        Activity finishing = TestSupport.newActivity();
        AiShouYou.showFloatingViewDelay(finishing);
        // An activity finished before the delay ends gets no panel.
        finishing.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(2, showingPanels());
    }

    @Test
    public void noPanelWithoutBeanOrWhenAiquHidesIt() throws Exception {
        // A type-3 bean shows no panel at all.
        AiShouYou.setSpeedBean(new SpeedBean(new JSONObject().put("type", 3)));
        AiShouYou.showFloatingView(activity);
        assertNull(ShadowDialog.getLatestDialog());

        AiShouYou.setSpeedBean(new SpeedBean(new JSONObject().put("type", 1)));
        // A type-1 bean still shows nothing on the aiqu channel once the hide flag is set.
        Sppt.BUSINESS_CHANNEL = "aiqu";
        AiShouYou.setShouldHideFloating(true);
        AiShouYou.showFloatingView(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void destroyAndHideAllDismissAndForget() {
        Activity other = TestSupport.newActivity();
        AiShouYou.showFloatingView(activity);
        AiShouYou.showFloatingView(other);
        Dialog old = shownPanel();
        // Destroying one activity's panel leaves the other's showing.
        AiShouYou.destroyFloatingView(activity);
        assertEquals(1, showingPanels());
        AiShouYou.hideAllFloatingView();
        assertEquals(0, showingPanels());
        AiShouYou.showFloatingView(other);
        // After hideAll, showing again creates a new dialog instead of reusing the old one.
        assertNotSame(old, shownPanel());
    }

    @Test
    public void playerUsesThePanel() throws Exception {
        AiShouYou.init(activity, AiShouYou.getSpeedBean());
        AiShouYou.showFloatingView(activity);
        View panel = shownPanel().getWindow().getDecorView();
        TextView toggle = TestSupport.findText(panel, "开始");
        toggle.performClick();
        assertTrue(AiShouYou.mIsPlaying);
        assertEquals("暂停", toggle.getText().toString());
        // Two pluses and a minus net +1, so the activity's overlay and the panel both read x2.
        TestSupport.findText(panel, "+").performClick();
        TestSupport.findText(panel, "+").performClick();
        TestSupport.findText(panel, "-").performClick();
        assertEquals("x2", TestSupport.overlay(activity).getText().toString());
        assertNotNull(TestSupport.findText(panel, "x2"));
        toggle.performClick();
        assertFalse(AiShouYou.mIsPlaying);
        assertEquals("开始", toggle.getText().toString());
        // From 2, one minus gives 1 and the second is held at 1 by the floor.
        TestSupport.findText(panel, "-").performClick();
        TestSupport.findText(panel, "-").performClick();
        assertEquals(1, AiShouYou.mSpeed);

        Dialog dialog = shownPanel();
        // Pressing at (10,10) and moving to (110,210) shifts the window by (100,200).
        dialog.dispatchTouchEvent(UtilTest.event(MotionEvent.ACTION_DOWN, 10, 10));
        dialog.dispatchTouchEvent(UtilTest.event(MotionEvent.ACTION_MOVE, 110, 210));
        dialog.dispatchTouchEvent(UtilTest.event(MotionEvent.ACTION_UP, 110, 210));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(100, params.x);
        assertEquals(200, params.y);
    }

    @Test
    public void everyChannelIconOpens() throws Exception {
        // For every channel, all five icon names must load; the failure message is the name that
        // failed.
        for (String channel : new String[]{"aiqu", "bfsy", "bike", "jwy", "qlz", "multi", "wyss", "demo"}) {
            Sppt.BUSINESS_CHANNEL = channel;
            for (String name : new String[]{ChannelIcons.getScriptDeleteIcon(activity),
                    ChannelIcons.getDialogTitleIcon(activity), ChannelIcons.getSpeedUpIcon(activity),
                    ChannelIcons.getPauseIcon(activity), ChannelIcons.getPlayIcon(activity)}) {
                assertNotNull(name, ChannelIcons.loadIcon(activity, name));
            }
        }
    }
}
