/*
 * Animator listener that makes the given layout VISIBLE as soon as the animation starts, so a view
 * hidden beforehand can be seen while it animates; the end of the animation changes nothing.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public VisibilityAnimatorListener(RelativeLayout layout) {
        this.view = layout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.setVisibility(View.VISIBLE);
    }
}
