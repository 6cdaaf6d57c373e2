/*
 * Listener for one item's add animation on a ThemeItemAnimator. On start it reports the add as
 * started. On cancel it restores full alpha. On end it detaches itself, reports the add as
 * finished, drops the holder from the animator's changeHolders and asks the animator to finish if
 * nothing else is running.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class AddAnimatorListener extends AnimatorListenerAdapter{

    public final ThemeItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public final ViewPropertyAnimator viewAnimator;

    public AddAnimatorListener(View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder, ThemeItemAnimator themeItemAnimator) {
        this.itemAnimator = themeItemAnimator;
        this.holder = viewHolder;
        this.itemView = view;
        this.viewAnimator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchAddStarting(this.holder);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // onAnimationEnd still follows a cancel, so only the alpha needs restoring here; the
        // bookkeeping happens there.
        this.itemView.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        RecyclerView.ViewHolder holder2 = this.holder;
        ThemeItemAnimator themeItemAnimator = this.itemAnimator;
        // The view's ViewPropertyAnimator is shared by later animations on the same view, so the
        // listener is cleared first to keep it from firing again.
        this.viewAnimator.setListener(null);
        // A failing dispatch is only printed, so the holder is still removed and the finish check
        // still runs.
        try {
            themeItemAnimator.dispatchAddFinished(holder2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        themeItemAnimator.changeHolders.remove(holder2);
        themeItemAnimator.dispatchFinishedWhenDone();
    }
}
