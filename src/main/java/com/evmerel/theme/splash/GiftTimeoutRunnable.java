/*
 * Fallback task that cancels the pending recommended-gift request and hides the guide with
 * animation; the style page posts it on its next button to run one second after next or skip.
 */
package com.evmerel.theme.splash;

import com.evmerel.theme.utils.ThemeLog;

public final class GiftTimeoutRunnable implements Runnable {
    public final UserStyleFragment fragment;

    public GiftTimeoutRunnable(UserStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.giftTask != null) {
            fragment.giftTask.cancel(true);
        }

        ThemeLog.d("UserStyleFragment", "cancel GetRecommendGiftTask, jumpToTheme.");
        fragment.hideWithAnimation();
    }
}
