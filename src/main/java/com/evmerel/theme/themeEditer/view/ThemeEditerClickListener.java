/*
 * Click listener for the editor's title view that forwards the click to a static
 * ThemeEditerActivity handler picked by actionType.
 */
package com.evmerel.theme.themeEditer.view;

import android.view.View;

public final class ThemeEditerClickListener implements View.OnClickListener {
    public final int actionType;
    public final ThemeEditerActivity activity;

    public ThemeEditerClickListener(ThemeEditerActivity themeEditerActivity, int actionType) {
        this.actionType = actionType;
        this.activity = themeEditerActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        ThemeEditerActivity themeEditerActivity = this.activity;
        // Only 0 maps to the item-click handler; every other value, not just 1, goes to the
        // apply-click handler.
        switch (actionType) {
            case 0:
                ThemeEditerActivity.onTitleViewItemClick(themeEditerActivity, view);
                return;
            default:
                ThemeEditerActivity.onTitleViewApplyClick(themeEditerActivity, view);
                return;
        }
    }
}
