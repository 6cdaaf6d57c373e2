/*
 * Animation listener that makes the given view visible when the animation starts and sets it to
 * GONE when it ends, so the view is shown only while the animation runs.
 */
package com.evmerel.theme.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final View view;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    public VisibilityAnimationListener(RelativeLayout relativeLayout) {
        this.view = relativeLayout;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(0);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The view ends up GONE after every run, so this listener does not fit an animation that
        // should leave the view visible.
        this.view.setVisibility(8);
    }
}
