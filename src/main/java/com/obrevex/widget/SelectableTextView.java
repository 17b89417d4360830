/*
 * TextView whose setSelected calls its single callback only when the selected state actually
 * changes.
 */
package com.obrevex.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that tells its callback when its selected state changes.
 */
public class SelectableTextView extends TextView {
    private OnSelectedChangeCallback mCallback;

    public interface OnSelectedChangeCallback {
        void onSelectedChanged(boolean isSelected);
    }

    public SelectableTextView(Context context) {
        super(context);
    }

    public void setOnSelectedChangeCallback(OnSelectedChangeCallback callback) {
        // Replaces any previous callback; passing null stops the reports.
        mCallback = callback;
    }

    @Override
    public void setSelected(boolean selected) {
        // Compared before the super call updates isSelected, so repeating setSelected(true) fires
        // nothing.
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        if (changed && mCallback != null) {
            mCallback.onSelectedChanged(selected);
        }
    }
}
