/*
 * Shows the flip style maximum tip dialog as a deferred task, using the immersion preview
 * fragment's context at the moment it runs.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class CuteThemeImmersionFlipTipRunnable implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public CuteThemeImmersionFlipTipRunnable(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override
    public final void run() {
        DialogUtils.showFlipStyleMaxTip(this.fragment.getContext());
    }
}
