/*
 * When called, posts a runnable wrapping this callback to the app-wide handler, so the icon
 * adjustment runs later from that handler's queue instead of inside the caller.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.Callback2;

public final class EnableSuccessPromptCallback implements Callback2 {
    public final EnableSuccessPromptActivity activity;

    public EnableSuccessPromptCallback(EnableSuccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.utils.Callback2
    public final void callback() {
        ThemeApp.getInstance().getHandler().post(new AdjustIconBottomRunnable(this));
    }
}
