/*
 * Posts a NavBarHeightUpdateTask built with this callback to the app handler, so the update runs
 * after the current message rather than inline.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.Callback2;

public final class ResListRefreshCallback implements Callback2 {
    public final ResListFragment fragment;

    public ResListRefreshCallback(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new NavBarHeightUpdateTask(this));
    }
}
