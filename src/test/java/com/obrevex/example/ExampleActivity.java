/*
 * Builds a 200 x 80 button centred in a FrameLayout whose label counts taps, then starts AiShouYou
 * with a type 1 bean that shows the label and opens the floating panel. ExampleRun reads the panel
 * as the latest dialog and needs the public button for its text and position.
 */
package com.obrevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.speedlib.bean.SpeedBean;

import org.json.JSONObject;

/** Stands for the game: one button in the middle that counts its taps, and the library started. */
public class ExampleActivity extends Activity {
    /**
     * Public so ExampleRun can read its text and its window position.
     */
    public Button button;
    private int taps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        button = new Button(this);
        button.setText("点了 0 次");
        button.setOnClickListener(v -> button.setText("点了 " + (++taps) + " 次"));
        content.addView(button, new FrameLayout.LayoutParams(200, 80, Gravity.CENTER));
        setContentView(content);

        try {
            // JSONObject.put throws the checked JSONException, which explains the catch. If it
            // fails, the stack trace is printed and the panel is still shown.
            AiShouYou.init(this, new SpeedBean(new JSONObject().put("type", 1).put("overlay", true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AiShouYou.showFloatingView(this);
    }
}
