/*
 * One-shot global-layout listener that unregisters itself after the settings grid's first layout
 * pass, so it runs only once, and then asks the activity to recompute its layout.
 */
package com.evmerel.theme.entrance;

import android.view.ViewTreeObserver;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SettingEntranceActivity activity;

    public LayoutReadyListener(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        SettingEntranceActivity activity = this.activity;
        activity.settingGridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.updateViewReLayout();
    }
}
