/*
 * Runnable that asks the held gift fragment to update its navigation bar margin when run.
 */
package app.onboarding;

import com.evmerel.theme.splash.RecommendGiftFragment;

public class RecommendGiftRunnable implements Runnable {
    public final RecommendGiftFragment fragment;

    public RecommendGiftRunnable(RecommendGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateNavBarMargin();
    }
}
