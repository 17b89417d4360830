/*
 * Builds the floating speed panel and keeps it in step with AiShouYou's shared static speed and
 * play state. The constructor lays out one icon row with minus, a speed label, plus and a
 * play/pause toggle. It wires their clicks to change AiShouYou.mSpeed or to call FreeApi's pause
 * and play, then calls refreshState so the views match the statics. Every touch first goes to a
 * DragHandler, whose drags come back through onDrag and move this dialog's window. createIconRow
 * and setUpFloatingWindow are static so other windows can reuse the same look and window setup.
 */
package com.obrevex.floating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.dialog.DragListener;
import com.obrevex.dialog.MovableDialogHost;
import com.obrevex.dimen.Dimens;
import com.obrevex.resource.ChannelIcons;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.theme.ThemeColors;
import com.obrevex.touch.DragHandler;
import com.obrevex.util.DensityUtil;
import com.obrevex.util.DrawableFactory;
import com.obrevex.util.SelectableLabel;
import com.obrevex.util.ViewFactory;
import com.obrevex.widget.SelectableTextView;

/**
 * The floating speed panel: icon, "-", speed, "+" and a play/pause toggle. Touches outside it go
 * to the game; dragging it moves its window.
 */
public class FloatingDialog extends Dialog implements MovableDialogHost, DragListener {
    private final Activity mActivity;
    private final DragHandler mDragHandler;
    private final TextView mSpeedView;
    private final SelectableTextView mToggleView;
    private final Drawable mPlayIcon;
    private final Drawable mPauseIcon;

    public FloatingDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        // The handler reports drags back to this dialog, so onDrag is where the window moves.
        mDragHandler = new DragHandler(activity);
        mDragHandler.setDragListener(this);
        // Both toggle icons are built once here; refreshState only swaps between them.
        mPlayIcon = new BitmapDrawable(activity.getResources(),
                ChannelIcons.loadIcon(activity, ChannelIcons.getPlayIcon(activity)));
        mPauseIcon = new BitmapDrawable(activity.getResources(),
                ChannelIcons.loadIcon(activity, ChannelIcons.getPauseIcon(activity)));

        int spacing = Dimens.getSpacing(activity);
        // 36 dp in pixels, e.g. 72 px at density 2 after dpToPx's rounding.
        int buttonSize = DensityUtil.dpToPx(activity, 36);
        LinearLayout row = createIconRow(activity, ChannelIcons.getSpeedUpIcon(activity), buttonSize);

        TextView minusView = ViewFactory.createButton(activity, "-");
        row.addView(minusView, ViewFactory.createFixedSizeParams(buttonSize, buttonSize));
        mSpeedView = ViewFactory.createLabel(activity, 15, ThemeColors.getTextColor(activity, false));
        mSpeedView.setPadding(spacing, 0, spacing, 0);
        row.addView(mSpeedView, ViewFactory.createWrapContentParams());
        TextView plusView = ViewFactory.createButton(activity, "+");
        row.addView(plusView, ViewFactory.createFixedSizeParams(buttonSize, buttonSize));

        mToggleView = new SelectableTextView(activity);
        ViewFactory.styleText(mToggleView, 15, ThemeColors.getTextColor(activity, true));
        mToggleView.setBackground(DrawableFactory.createSolidDrawable(
                Color.parseColor(ThemeColors.getPrimaryColor(activity)), spacing));
        mToggleView.setPadding(spacing, 0, spacing, 0);
        mToggleView.setCompoundDrawablePadding(spacing / 2);
        // The two texts follow the toggle's selected state, which refreshState sets from
        // mIsPlaying, so the label reads 暂停 while playing.
        new SelectableLabel().bind(mToggleView, "开始", "暂停");
        LinearLayout.LayoutParams toggleParams = ViewFactory.createFixedSizeParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, buttonSize);
        toggleParams.leftMargin = spacing;
        row.addView(mToggleView, toggleParams);

        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(-1);
            }
        });
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(1);
            }
        });
        mToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the shared mIsPlaying rather than the toggle's own state, so it
                // still acts correctly if play was started or paused elsewhere.
                if (AiShouYou.mIsPlaying) {
                    AiShouYou.FreeApi.pauseSpeed(mActivity);
                } else {
                    AiShouYou.FreeApi.playSpeed(mActivity);
                }
                refreshState();
            }
        });

        // setUpFloatingWindow sets the content view, so the row must be complete first; top-start
        // gravity makes the window's x and y offsets from the top left, which onDrag relies on.
        setUpFloatingWindow(this, row, Gravity.TOP | Gravity.START);
        // First sync of label, selection and icon with the statics.
        refreshState();
    }

    /**
     * A row on the channel's surface colour that starts with the icon read from the assets.
     */
    public static LinearLayout createIconRow(Context context, String iconName, int iconSize) {
        int spacing = Dimens.getSpacing(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(spacing, spacing, spacing, spacing);
        row.setBackground(DrawableFactory.createSolidDrawable(
                Color.parseColor(ThemeColors.getSurfaceColor(context)), spacing));
        ImageView icon = new ImageView(context);
        icon.setImageBitmap(ChannelIcons.loadIcon(context, iconName));
        row.addView(icon, ViewFactory.createFixedSizeParams(iconSize, iconSize));
        return row;
    }

    /**
     * A window over the game that leaves it playable: no title, no dim, transparent, touches
     * outside it go to the game.
     */
    public static void setUpFloatingWindow(Dialog dialog, View content, int gravity) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(gravity);
    }

    /**
     * Never below 1. While playing, the new level takes effect at once.
     */
    private void changeSpeed(int delta) {
        // The floor keeps the level at 1 or more, e.g. at 1 a minus gives max(1, 0) = 1.
        AiShouYou.mSpeed = Math.max(1, AiShouYou.mSpeed + delta);
        if (AiShouYou.mIsPlaying) {
            // Pausing then playing again is how the running speed-up picks up the new mSpeed.
            AiShouYou.FreeApi.pauseSpeed(mActivity);
            AiShouYou.FreeApi.playSpeed(mActivity);
        }
        refreshState();
    }

    /**
     * Reads only the statics, so it can be called any number of times; the pause icon shows while
     * playing, the play icon otherwise.
     */
    private void refreshState() {
        mSpeedView.setText("x" + AiShouYou.mSpeed);
        mToggleView.setSelected(AiShouYou.mIsPlaying);
        mToggleView.setCompoundDrawablesWithIntrinsicBounds(
                AiShouYou.mIsPlaying ? mPauseIcon : mPlayIcon, null, null, null);
    }

    @Override
    protected void onStart() {
        // The statics may have changed while the dialog was not showing, so the views are
        // re-synced each time it starts.
        super.onStart();
        refreshState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the drag handler returns true the event stops here and the controls never see it;
        // otherwise normal dispatch delivers it to the buttons.
        if (mDragHandler.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public DragHandler getDragHandler() {
        return mDragHandler;
    }

    @Override
    public void onDrag(float rawX, float rawY, float downX, float downY) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The pointer's raw position minus the press offset gives the window's new top-left; the
        // test presses at (10,10) and moves to (110,210), expecting x=100 and y=200.
        params.x = (int) (rawX - downX);
        params.y = (int) (rawY - downY);
        getWindow().setAttributes(params);
    }

    @Override
    public void onTap() {
        // A tap goes on to the controls through dispatchTouchEvent.
    }
}
