/*
 * Clears the view's animation as soon as an animation ends, so the view no longer keeps it; start
 * and repeat events are ignored.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.animation.Animation;

public final class ClearAnimationOnEndListener implements Animation.AnimationListener {

    public final View view;

    public ClearAnimationOnEndListener(View view) {
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Clears whatever animation is set on the view at that moment, which need not be the
        // animation that just ended.
        this.view.clearAnimation();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
