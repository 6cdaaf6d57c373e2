/*
 * Tracks one remove animation of a MoveItemAnimator and reports its start to the owner. At the end
 * the listener detaches from the view's reused animator and restores full alpha. It then reports
 * the finish, drops the holder from removeAnimations and lets the owner check whether all
 * animations are done.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultRemoveListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final MoveItemAnimator owner;
    public final View view;

    public DefaultRemoveListener(View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder, MoveItemAnimator moveItemAnimator) {
        this.owner = moveItemAnimator;
        this.holder = viewHolder;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    /**
     * There is no cancel handler; the end callback that follows a cancel still restores alpha and
     * clears the bookkeeping.
     */
    public final void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        this.view.setAlpha(1.0f);
        MoveItemAnimator moveItemAnimator = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        moveItemAnimator.dispatchRemoveFinished(viewHolder);
        moveItemAnimator.removeAnimations.remove(viewHolder);
        moveItemAnimator.dispatchFinishedWhenDone();
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.dispatchRemoveStarting(this.holder);
    }
}
