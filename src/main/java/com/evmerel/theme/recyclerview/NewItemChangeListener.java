/*
 * Follows the animation of the new view in an item change and reports its start and end to
 * ThemeItemAnimator. When the animation ends, it detaches itself and resets alpha and translation
 * so the recycled view keeps no leftover state. It then reports newHolder as finished (false marks
 * the new side), drops it from addHolders and lets the animator signal that all animations are
 * done once none remain.
 */
package com.evmerel.theme.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class NewItemChangeListener extends AnimatorListenerAdapter {
    public final ChangeInfo2 changeInfo;
    public final ThemeItemAnimator animationManager;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public NewItemChangeListener(ThemeItemAnimator themeItemAnimator, ChangeInfo2 changeInfo, ViewPropertyAnimator animator, View view) {
        this.animationManager = themeItemAnimator;
        this.changeInfo = changeInfo;
        this.animator = animator;
        this.itemView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        itemView.setAlpha(1f);
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
        animationManager.dispatchChangeFinished(changeInfo.newHolder, false);
        animationManager.addHolders.remove(changeInfo.newHolder);
        animationManager.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        animationManager.dispatchChangeStarting(changeInfo.newHolder, false);
    }
}
