/*
 * Listener for one item's remove animation on a ThemeItemAnimator. On start it reports the remove.
 * On end it restores the view's alpha, and its scale when recordsEnabled is set, so a recycled
 * view looks normal again. It then reports the finish, drops the holder from removeHolders and
 * lets the animator finish if idle. Last, it calls the animator's animationCallback when one is
 * set.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoveAnimatorListener extends AnimatorListenerAdapter{

    public final ViewPropertyAnimator viewAnimator;
    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public final ThemeItemAnimator itemAnimator;

    public RemoveAnimatorListener(View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder, ThemeItemAnimator themeItemAnimator) {
        this.itemAnimator = themeItemAnimator;
        this.holder = viewHolder;
        this.viewAnimator = viewPropertyAnimator;
        this.itemView = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchRemoveStarting(this.holder);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.viewAnimator.setListener(null);
        // Alpha is reset only at the end, with no cancel override, because onAnimationEnd also
        // follows a cancel.
        this.itemView.setAlpha(1.0f);
        // Scale is restored only when recordsEnabled is set.
        if (this.itemAnimator.recordsEnabled) {
            this.viewAnimator.scaleY(1.0f);
            this.viewAnimator.scaleX(1.0f);
        }
        this.itemAnimator.dispatchRemoveFinished(this.holder);
        this.itemAnimator.removeHolders.remove(this.holder);
        this.itemAnimator.dispatchFinishedWhenDone();
        // The callback runs after the finish bookkeeping, so the holder has already left
        // removeHolders.
        if (this.itemAnimator.animationCallback != null) {
            this.itemAnimator.animationCallback.remove();
        }
    }
}
