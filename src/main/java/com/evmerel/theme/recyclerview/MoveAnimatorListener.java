/*
 * Listener for one item's move animation on a ThemeItemAnimator. It reports the move when it
 * starts. On cancel it resets the translation on each axis that moved. On end it detaches itself,
 * reports the move as finished, drops the holder from moveHolders and lets the animator finish if
 * idle.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class MoveAnimatorListener extends AnimatorListenerAdapter{

    public final ThemeItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    /**
     * Horizontal distance of the move; zero means the X translation was never changed.
     */
    public final int deltaX;
    public final View itemView;
    public final int deltaY;
    public final ViewPropertyAnimator viewAnimator;

    public MoveAnimatorListener(ThemeItemAnimator themeItemAnimator, RecyclerView.ViewHolder viewHolder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewPropertyAnimator) {
        this.itemAnimator = themeItemAnimator;
        this.holder = viewHolder;
        this.deltaX = deltaX;
        this.itemView = view;
        this.deltaY = deltaY;
        this.viewAnimator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchMoveStarting(this.holder);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // onAnimationEnd still runs after this, so only the translations are reset here.
        if (this.deltaX != 0) {
            this.itemView.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            this.itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Cleared first because the view's ViewPropertyAnimator is reused by later animations on
        // the same view.
        this.viewAnimator.setListener(null);
        this.itemAnimator.dispatchMoveFinished(this.holder);
        this.itemAnimator.moveHolders.remove(this.holder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }
}
