/*
 * Turns a Callback2 notification from the cute resource list into a NavBarHeightTask posted to the
 * app handler, so the task runs later on that handler's thread instead of inside the callback.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.Callback2;

public final class CuteResListCallback implements Callback2 {
    public final CuteResListFragment fragment;

    public CuteResListCallback(CuteResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new NavBarHeightTask(this));
    }
}
