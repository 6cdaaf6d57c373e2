/*
 * Animation listener that, once the animation ends, clears it from the view, sets the view GONE
 * (8) and detaches it from the given parent. Start and repeat events are ignored, so the view
 * stays attached until the end event arrives.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {

    public final View view;

    public final ViewGroup parentView;

    public RemoveViewOnAnimationEnd(View view, ViewGroup parentView) {
        this.view = view;
        this.parentView = parentView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = this.view;
        view.clearAnimation();
        view.setVisibility(8);
        this.parentView.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
