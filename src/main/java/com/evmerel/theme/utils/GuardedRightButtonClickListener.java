/*
 * View click listener that forwards right-button taps to the LiveWallpaperFootManager's callback.
 * It drops taps that CommonUtils2.isFastClick reports as too quick and does nothing when no
 * callback is set.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class GuardedRightButtonClickListener implements View.OnClickListener {
    public final LiveWallpaperFootManager dialog;

    public GuardedRightButtonClickListener(LiveWallpaperFootManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        if (dialog.callback != null) {
            dialog.callback.rightBtnClick();
        }
    }

}
