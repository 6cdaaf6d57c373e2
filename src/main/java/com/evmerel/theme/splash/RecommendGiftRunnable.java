package com.evmerel.theme.splash;

/**
 * Calls the fragment's updateNavBarMargin each time it is run.
 */
public final class RecommendGiftRunnable implements Runnable {
    public final RecommendGiftFragment fragment;

    public RecommendGiftRunnable(RecommendGiftFragment recommendGiftFragment) {
        this.fragment = recommendGiftFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.updateNavBarMargin();
    }
}
