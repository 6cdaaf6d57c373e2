/*
 * Shows the flip-style limit tip using the preview's base context; ApplyResponseCallback posts it
 * after a successful apply.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class FlipTipRunnable implements java.lang.Runnable {
    public final CuteResFullPreview activity;

    public FlipTipRunnable(CuteResFullPreview de) {
        activity = de;
    }
    @Override
    public void run() {
        DialogUtils.showFlipStyleMaxTip(activity.getBaseContext());
    }
}
