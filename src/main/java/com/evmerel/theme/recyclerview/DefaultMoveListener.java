/*
 * Tracks one move animation of a MoveItemAnimator and reports its start and end to the owner. At
 * the end the listener detaches from the view's reused animator, drops the holder from
 * moveAnimations and lets the owner check whether everything has finished. The deltas record which
 * axes moved, so a cancel can snap only those axes to zero translation.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultMoveListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final int deltaX;
    public final int deltaY;
    public final RecyclerView.ViewHolder holder;
    public final MoveItemAnimator owner;
    public final View view;

    public DefaultMoveListener(MoveItemAnimator moveItemAnimator, RecyclerView.ViewHolder viewHolder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewPropertyAnimator) {
        this.owner = moveItemAnimator;
        this.holder = viewHolder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = viewPropertyAnimator;
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.dispatchMoveStarting(this.holder);
    }

    public final void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        MoveItemAnimator moveItemAnimator = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        moveItemAnimator.dispatchMoveFinished(viewHolder);
        moveItemAnimator.moveAnimations.remove(viewHolder);
        moveItemAnimator.dispatchFinishedWhenDone();
    }

    /**
     * A cancel stops the view mid-slide. Zeroing only the moved axes leaves the other axis
     * untouched, and onAnimationEnd still runs afterwards.
     */
    public final void onAnimationCancel(Animator animator) {
        int i = this.deltaX;
        View view = this.view;
        if (i != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }
}
