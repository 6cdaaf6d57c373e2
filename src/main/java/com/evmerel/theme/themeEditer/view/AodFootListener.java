/*
 * Animator listener that settles a ThemeEditerFooterController's footer views once an animation
 * ends. With show true it makes aodFootView VISIBLE and hides mFullAodContainer (GONE). With show
 * false it hides aodFootView and lets the controller call showFoldFullAodHintIfNeed.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AodFootListener extends AnimatorListenerAdapter {
    public final ThemeEditerFooterController controller;
    public final boolean show;

    public AodFootListener(ThemeEditerFooterController themeEditerFooterController, boolean show) {
        this.controller = themeEditerFooterController;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ThemeEditerFooterController themeEditerFooterController = this.controller;
        if (this.show) {
            themeEditerFooterController.aodFootView.setVisibility(0);
            themeEditerFooterController.mFullAodContainer.setVisibility(8);
        } else {
            themeEditerFooterController.aodFootView.setVisibility(8);
            themeEditerFooterController.showFoldFullAodHintIfNeed();
        }
        // Alpha is reset on both paths, so a view faded during the animation is fully opaque the
        // next time it is visible.
        themeEditerFooterController.aodFootView.setAlpha(1.0f);
    }
}
