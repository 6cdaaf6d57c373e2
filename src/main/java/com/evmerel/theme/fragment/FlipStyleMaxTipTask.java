/*
 * Runnable that shows the flip-style maximum tip dialog using the held preview fragment's context,
 * which is read when the task runs rather than when it is built.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class FlipStyleMaxTipTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public FlipStyleMaxTipTask(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogUtils.showFlipStyleMaxTip(this.fragment.getContext());
    }
}
