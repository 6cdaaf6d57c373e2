/*
 * Animation listener that, once an animation ends, clears the animation from the held view and
 * then runs the optional end callback. It logs the start and the end together with the held state.
 * A repeat does nothing.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final AnimationUtils.AnimationState state;
    public final View view;
    public final AnimationEndListener2 callback;

    public AnimationEndListener(View view, AnimationUtils.AnimationState animationState, AnimationEndListener2 animationEndListener2) {
        this.state = animationState;
        this.view = view;
        this.callback = animationEndListener2;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The view and the callback may each be null, and a null one is skipped. The view is
        // cleared before the callback runs, so the callback sees the view with no animation
        // attached.
        View view = this.view;
        if (view != null) {
            view.clearAnimation();
        }
        AnimationEndListener2 animationEndListener2 = this.callback;
        if (animationEndListener2 != null) {
            animationEndListener2.onAnimationEnd();
        }
        ThemeLog.d("AnimationUtils", " onAnimationEnd  " + this.state);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        ThemeLog.d("AnimationUtils", " onAnimationStart  " + this.state);
    }
}
