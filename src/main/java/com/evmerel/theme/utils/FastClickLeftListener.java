/*
 * Click handler for a left button that forwards to the owning LiveWallpaperFootManager's callback,
 * dropping clicks that CommonUtils2.isFastClick reports as too quick.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class FastClickLeftListener implements View.OnClickListener {
    public final LiveWallpaperFootManager owner;

    public FastClickLeftListener(LiveWallpaperFootManager manager) {
        this.owner = manager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        // The callback is read at click time, so one set or cleared after construction still
        // applies.
        ButtonClickListener buttonClickListener = this.owner.callback;
        if (buttonClickListener != null) {
            buttonClickListener.leftBtnClick(true);
        }
    }
}
