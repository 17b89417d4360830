package com.obrevex.plant;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.dimen.Dimens;
import com.obrevex.floating.FloatingDialog;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.resource.ChannelIcons;
import com.obrevex.theme.ThemeColors;
import com.obrevex.util.DensityUtil;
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
        LinearLayout row = FloatingDialog.createIconRow(context, ChannelIcons.getDialogTitleIcon(context),
                DensityUtil.dpToPx(context, 20));
        mInfoView = ViewFactory.createLabel(context, 14, ThemeColors.getTextColor(context, false));
        mInfoView.setPadding(spacing, 0, 0, 0);
        row.addView(mInfoView, ViewFactory.createWrapContentParams());

        mDialog = new Dialog(context);
        FloatingDialog.setUpFloatingWindow(mDialog, row, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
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
