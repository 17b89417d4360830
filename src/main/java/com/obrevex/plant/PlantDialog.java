package com.obrevex.plant;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.dimen.Dimens;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.resource.ChannelIcons;
import com.obrevex.theme.ThemeColors;
import com.obrevex.util.DensityUtil;
import com.obrevex.util.DrawableFactory;
import com.obrevex.util.ViewFactory;

/**
 * A small window over the game with the current plant's name and how many points it has. The
 * game stays playable around it, so markers can be dragged.
 */
public class PlantDialog {
    private Dialog mDialog;
    private TextView mInfoView;

    public void show(Context context) {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable throwable) {
            // The dialog of an activity that has gone cannot be dismissed any more.
        }
        int spacing = Dimens.getSpacing(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(spacing, spacing, spacing, spacing);
        row.setBackground(DrawableFactory.createSolidDrawable(
                Color.parseColor(ThemeColors.getSurfaceColor(context)), spacing));
        ImageView icon = new ImageView(context);
        icon.setImageBitmap(ChannelIcons.loadIcon(context, ChannelIcons.getDialogTitleIcon(context)));
        int iconSize = DensityUtil.dpToPx(context, 20);
        row.addView(icon, ViewFactory.createFixedSizeParams(iconSize, iconSize));
        mInfoView = ViewFactory.createLabel(context, 14, ThemeColors.getTextColor(context, false));
        mInfoView.setPadding(spacing, 0, 0, 0);
        row.addView(mInfoView, ViewFactory.createWrapContentParams());

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(row);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        refresh(context);
        mDialog.show();
    }

    public void refresh(Context context) {
        PlantBean plantBean = PlantManager.getInstance().getCurrentPlant();
        if (mInfoView != null && plantBean != null) {
            mInfoView.setText(plantBean.plantName + "：" + plantBean.points.size() + "个点");
        }
    }
}
