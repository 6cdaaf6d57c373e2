/*
 * One-shot pre-draw listener that runs before the carousel's first draw. It detects narrow width,
 * applies the recycler parameters, refreshes decorations and height, then resets translation.
 */
package com.evmerel.theme.entrance;

import android.view.ViewTreeObserver;

public final class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final SettingEntranceActivity activity;

    public PreDrawLayoutListener(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        SettingEntranceActivity activity = this.activity;
        activity.themeRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.checkIsSmallWidth();
        activity.setRecyclerViewParams();
        activity.themeRecyclerView.invalidateItemDecorations();
        activity.updateRecyclerViewHeight();
        activity.updateItemTranslation(0.0f);
        // Returning false cancels this draw, so the next draw uses the new sizes.
        return false;
    }
}
