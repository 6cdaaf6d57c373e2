/*
 * Callback2 that, when fired, posts a NavBarLayoutTask for the LocalFragment to the app's main
 * handler, so the nav bar layout check runs later on that handler's thread instead of in the
 * caller.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.Callback2;

public final class LocalNavBarCallback implements Callback2 {
    public final LocalFragment fragment;

    public LocalNavBarCallback(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override
    public final void callback() {
        LocalFragment localFragment = this.fragment;
        int i = LocalFragment.DEFAULT_INT_VALUE;
        ThemeApp.getInstance().getHandler().post(new NavBarLayoutTask(localFragment));
    }
}
