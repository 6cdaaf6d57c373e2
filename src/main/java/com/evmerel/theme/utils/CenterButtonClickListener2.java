/*
 * Click listener for a center button that ignores rapid repeat taps and otherwise forwards the
 * click to the owning manager's callback, if one is set.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class CenterButtonClickListener2 implements View.OnClickListener {
    public final LiveWallpaperFootManager owner;

    public CenterButtonClickListener2(LiveWallpaperFootManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        if (owner.callback != null) {
            owner.callback.centerBtnClick();
        }
    }
}
