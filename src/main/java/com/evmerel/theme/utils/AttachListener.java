/*
 * Stops the view's animation once an Animation finishes by calling clearAnimation on the view it
 * was built with; the start and repeat callbacks do nothing.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.animation.Animation;

public final class AttachListener implements Animation.AnimationListener {
    public final View view;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {}

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {}

    public AttachListener(View view) {
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
    }
}
