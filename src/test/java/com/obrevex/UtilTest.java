/*
 * Unit checks for small helpers: the AES string cipher, the channel lookup and the theme color
 * derived from it, tap-versus-drag detection in DragHandler, SelectableLabel, TimeFormatter,
 * StringReplacer and ViewFactory buttons. Each test first resets the SDK statics, which also
 * clears Sppt.BUSINESS_CHANNEL, and builds a fresh activity. The static event helper at the end is
 * also used by PlantTest to build its touches.
 */
package com.obrevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obrevex.commonlib.api.Sppt;
import com.obrevex.dialog.DragListener;
import com.obrevex.theme.ThemeColors;
import com.obrevex.touch.DragHandler;
import com.obrevex.util.AesCipher;
import com.obrevex.util.SelectableLabel;
import com.obrevex.util.StringReplacer;
import com.obrevex.util.TimeFormatter;
import com.obrevex.util.ViewFactory;
import com.obrevex.widget.SelectableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        activity = TestSupport.newActivity();
    }

    @Test
    public void aesRoundTripAndWrongKey() {
        // Both keys are 16 characters long, and the text mixes Chinese and ASCII to check that
        // multibyte characters survive the round trip.
        String encrypted = AesCipher.encryptString("倍速 speed 3", "0123456789abcdef");
        assertEquals("倍速 speed 3", AesCipher.decryptString(encrypted, "0123456789abcdef"));
        // Decrypting with a different key returns an empty string rather than throwing.
        assertEquals("", AesCipher.decryptString(encrypted, "fedcba9876543210"));
    }

    @Test
    public void channelFromMetaDataOrWyssAndThemeFollows() {
        assertEquals("wyss", Sppt.getBusinessChannel(activity));
        // Without metadata the channel is "wyss", and the primary color is orange-red.
        assertEquals(ThemeColors.COLOR_ORANGE_RED, ThemeColors.getPrimaryColor(activity));

        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("BUSINESS_CHANNEL", "aiqu");
        // The static channel is emptied again, as resetSdk does, before the lookup reads the new
        // metadata.
        Sppt.BUSINESS_CHANNEL = "";
        assertEquals("aiqu", Sppt.getBusinessChannel(activity));
        // The "aiqu" channel switches the primary color to indigo.
        assertEquals(ThemeColors.COLOR_INDIGO, ThemeColors.getPrimaryColor(activity));
    }

    @Test
    public void dragHandlerTellsTapFromDrag() {
        final List<String> calls = new ArrayList<>();
        DragHandler handler = new DragHandler(activity);
        handler.setDragListener(new DragListener() {
            @Override
            public void onDrag(float rawX, float rawY, float downX, float downY) {
                calls.add("drag " + rawX + "," + rawY + " from " + downX + "," + downY);
            }

            @Override
            public void onTap() {
                calls.add("tap");
            }
        });
        handler.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        handler.onTouchEvent(event(MotionEvent.ACTION_MOVE, 11, 10));
        handler.onTouchEvent(event(MotionEvent.ACTION_UP, 11, 10));
        // A one-pixel move between down and up still counts as a tap, and no drag is reported.
        assertEquals("[tap]", calls.toString());

        calls.clear();
        handler.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // A move of 90 by 110 px counts as a drag, and the handler consumes that move event.
        assertTrue(handler.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 120)));
        handler.onTouchEvent(event(MotionEvent.ACTION_UP, 100, 120));
        // onDrag gets the current raw position together with the position of the down event.
        assertEquals("[drag 100.0,120.0 from 10.0,10.0]", calls.toString());
    }

    @Test
    public void selectableLabelSwitchesText() {
        SelectableTextView view = new SelectableTextView(activity);
        new SelectableLabel().bind(view, "开始", "暂停");
        // Before any selection the first text is shown. Selecting swaps in the second text, and
        // clearing the selection brings the first back.
        assertEquals("开始", view.getText().toString());
        view.setSelected(true);
        assertEquals("暂停", view.getText().toString());
        view.setSelected(false);
        assertEquals("开始", view.getText().toString());
    }

    @Test
    public void timeFormatterWithAndWithoutHours() {
        assertEquals("01:05", TimeFormatter.formatDuration(65));
        // 65 s gives minutes and seconds only. 3725 = 3600 + 120 + 5 adds an hours field in front.
        assertEquals("01:02:05", TimeFormatter.formatDuration(3725));
    }

    @Test
    public void replacerWhoseReplacementHoldsTheTarget() {
        StringBuilder builder = new StringBuilder("a-b-a");
        StringReplacer.replaceAll(builder, "a", "aa");
        // Each original "a" is replaced exactly once. The search carries on after the inserted
        // "aa" instead of matching inside it again.
        assertEquals("aa-b-aa", builder.toString());
    }

    @Test
    public void buttonHasTheChannelGradient() {
        TextView button = ViewFactory.createButton(activity, "+");
        GradientDrawable background = (GradientDrawable) button.getBackground();
        // No channel metadata is set in this test, so the gradient runs from orange-red to the
        // alternate orange.
        assertArrayEquals(new int[]{Color.parseColor(ThemeColors.COLOR_ORANGE_RED),
                Color.parseColor(ThemeColors.COLOR_ORANGE_ALT)}, background.getColors());
        assertEquals("+", button.getText().toString());
    }

    static MotionEvent event(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0. The same builder serves
        // every action the tests send.
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }
}
