/*
 * Brackets a guide animation. At start it hides system UI and schedules the fade-in. At end it
 * releases the player, if present, and applies the classic theme.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideAnimationChainListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;
    public GuideAnimationChainListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.hideSystemUI();
        // Hides the system UI, then starts the 616 ms fade-in after a 66 ms delay.
        activity.startFadeInAfterDelay(66, 616);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.player != null) {
            activity.player.release();
        }
        // A null player skips only the release; the theme is still applied.
        activity.applyTheme("classic");
    }
}
