/*
 * Resets one target view's properties through the footer view when its animation ends; cancel is
 * routed to the same handler, so the reset runs either way.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FooterViewResetAnimatorListener extends AnimatorListenerAdapter {
    public final ThemeEditerFooterView footerView;
    public final View targetView;

    public FooterViewResetAnimatorListener(ThemeEditerFooterView footerView, View targetView) {
        this.footerView = footerView;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        onAnimationEnd(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        footerView.resetViewProperties(targetView);
    }
}
