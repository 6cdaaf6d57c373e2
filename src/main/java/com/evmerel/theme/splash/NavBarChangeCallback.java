/*
 * Callback2 listener that reacts to a navigation bar change by posting a NavBarHeightRunnable to
 * the app handler, so the margin is recomputed on that handler's thread and not inside the
 * callback.
 */
package com.evmerel.theme.splash;

import android.os.Handler;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.Callback2;

public final class NavBarChangeCallback implements Callback2 {
    public final UserGiftFragment fragment;

    public NavBarChangeCallback(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }

    @Override
    public final void callback() {
        Handler mHandler = ThemeApp.getInstance().getHandler();
        NavBarHeightRunnable navBarHeightRunnable = new NavBarHeightRunnable(this);
        mHandler.post(navBarHeightRunnable);
    }
}
