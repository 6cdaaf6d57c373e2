/*
 * Tracks the old-holder side of one change animation of a MoveItemAnimator, reporting start and
 * finish with the flag true. At the end it detaches from the view's reused animator, removes the
 * old holder from changeAnimations and lets the owner check whether all animations are done.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultOldChangeListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final ChangeInfo2 changeInfo;
    public final MoveItemAnimator owner;
    public final View view;

    public DefaultOldChangeListener(MoveItemAnimator moveItemAnimator, ChangeInfo2 defaultChangeInfo, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.owner = moveItemAnimator;
        this.changeInfo = defaultChangeInfo;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.dispatchChangeStarting(this.changeInfo.oldHolder, true);
    }

    public final void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        View view = this.view;
        // The old view was faded to 0 and shifted, so its alpha and translation are restored to
        // leave it fit for reuse.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        ChangeInfo2 defaultChangeInfo = this.changeInfo;
        RecyclerView.ViewHolder viewHolder = defaultChangeInfo.oldHolder;
        MoveItemAnimator moveItemAnimator = this.owner;
        moveItemAnimator.dispatchChangeFinished(viewHolder, true);
        moveItemAnimator.changeAnimations.remove(defaultChangeInfo.oldHolder);
        moveItemAnimator.dispatchFinishedWhenDone();
    }
}
