/*
 * Animator update listener that writes the animator's current value into a progress field on its
 * target view and redraws it. The type chosen at construction decides the cast, so the target must
 * match it or a ClassCastException follows.
 */
package com.vivo.livetextsdk.widget;

import android.animation.ValueAnimator;
import android.view.View;

import app.util2.LiveTextLog;

import java.util.List;

public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 animates a MantleView, any other value a SelectTextView
    public final int type;
    public final View target;

    public ViewUpdateListener(View view, int type) {
        this.type = type;
        target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.type) {
            case 0:
                MantleView mantleView = (MantleView) target;
                // getAnimatedValue must return a Float, as a float animator does; any other value
                // type fails this cast.
                mantleView.progress = (Float) animator.getAnimatedValue();
                // A MantleView with no items and null or empty extraItems stores the new progress
                // but skips logging and invalidate, so nothing is redrawn.
                if (mantleView.items.size() == 0) {
                    List list = mantleView.extraItems;
                    if (list == null || list.size() == 0) {
                        return;
                    }
                }
                LiveTextLog.verbose("MantleView", "process = " + mantleView.progress);
                mantleView.invalidate();
                return;
            default:
                SelectTextView selectTextView = (SelectTextView) target;
                selectTextView.moveTextProgress = (Float) animator.getAnimatedValue();
                selectTextView.invalidate();
                return;
        }
    }
}
