/*
 * Tracks one add fade started by DefaultAddAnimationsRunnable and reports its start to the
 * MoveItemAnimator. At the end it detaches itself, reports the finish, drops the holder from
 * addAnimations and lets the owner check whether all its animations are done.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultAddListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final MoveItemAnimator owner;
    public final View view;

    public DefaultAddListener(View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder, MoveItemAnimator moveItemAnimator) {
        this.owner = moveItemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.animator = viewPropertyAnimator;
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.dispatchAddStarting(this.holder);
    }

    public final void onAnimationEnd(Animator animator) {
        // A view reuses its animator, so a listener left attached would fire for that view's later
        // animations.
        this.animator.setListener(null);
        MoveItemAnimator moveItemAnimator = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        moveItemAnimator.dispatchAddFinished(viewHolder);
        moveItemAnimator.addAnimations.remove(viewHolder);
        moveItemAnimator.dispatchFinishedWhenDone();
    }

    public final void onAnimationCancel(Animator animator) {
        // Only alpha is restored here; the end callback that follows a cancel does the
        // bookkeeping.
        this.view.setAlpha(1.0f);
    }
}
