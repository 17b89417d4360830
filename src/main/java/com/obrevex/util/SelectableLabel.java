/*
 * Keeps a SelectableTextView's text in step with its selected state, showing one string when
 * selected and another otherwise. bind sets the text for the current state and then registers a
 * callback that swaps it on each reported change. The static getters read back what bind stored.
 */
package com.obrevex.util;

import com.obrevex.widget.SelectableTextView;

public class SelectableLabel {
    public SelectableTextView toggleView;
    public String selectedText;
    public String normalText;

    public void bind(SelectableTextView view, String normalName, String selectedName) {
        toggleView = view;
        normalText = normalName;
        selectedText = selectedName;
        // The text is set here from the current state so the view is right before any change is
        // reported.
        toggleView.setText(toggleView.isSelected() ? selectedText : normalText);
        toggleView.setOnSelectedChangeCallback(new SelectableTextView.OnSelectedChangeCallback() {
            @Override
            public void onSelectedChanged(boolean isSelected) {
                // The callback reads the label's fields when a change arrives, not values captured
                // at bind time.
                toggleView.setText(isSelected ? selectedText : normalText);
            }
        });
    }

    public static String getSelectedText(SelectableLabel label) {
        return label.selectedText;
    }

    public static String getNormalText(SelectableLabel label) {
        return label.normalText;
    }

    public static SelectableTextView getView(SelectableLabel label) {
        return label.toggleView;
    }


}
