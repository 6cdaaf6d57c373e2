/*
 * Tracks the new-holder side of one change animation of a MoveItemAnimator. It reports the start
 * and finish with the flag false, where the old-side listener passes true. On end it resets alpha
 * and translation, detaches from the view's reused animator, removes the new holder from
 * changeAnimations and lets the owner check for completion.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultNewChangeListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final ChangeInfo2 changeInfo;
    public final MoveItemAnimator owner;
    public final View view;

    public DefaultNewChangeListener(MoveItemAnimator moveItemAnimator, ChangeInfo2 defaultChangeInfo, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.owner = moveItemAnimator;
        this.changeInfo = defaultChangeInfo;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.dispatchChangeStarting(this.changeInfo.newHolder, false);
    }

    public final void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        View view = this.view;
        // Resetting alpha and translation leaves the view in its plain state, even when the
        // animation was cut short.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        ChangeInfo2 defaultChangeInfo = this.changeInfo;
        RecyclerView.ViewHolder viewHolder = defaultChangeInfo.newHolder;
        MoveItemAnimator moveItemAnimator = this.owner;
        moveItemAnimator.dispatchChangeFinished(viewHolder, false);
        moveItemAnimator.changeAnimations.remove(defaultChangeInfo.newHolder);
        moveItemAnimator.dispatchFinishedWhenDone();
    }
}
