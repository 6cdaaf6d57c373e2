/*
 * Restores one target view through the footer's resetViewProperties whether its animation finishes
 * or is cancelled, since cancel simply calls the end handler.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FooterViewResetCancelListener extends AnimatorListenerAdapter {
    public final ThemeEditerFooterView footerView;
    public final View targetView;

    public FooterViewResetCancelListener(ThemeEditerFooterView footerView, View targetView) {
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
