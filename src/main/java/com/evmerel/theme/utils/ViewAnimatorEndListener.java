/*
 * Tells a VipWelfareGuideDialog that its animation is over by sending empty message 102 to the
 * dialog's messageHandler. The start, repeat and cancel callbacks do nothing.
 */
package com.evmerel.theme.utils;

import android.animation.Animator;

public final class ViewAnimatorEndListener implements Animator.AnimatorListener {

    public final VipWelfareGuideDialog view;

    public ViewAnimatorEndListener(VipWelfareGuideDialog vipWelfareGuideDialog) {
        this.view = vipWelfareGuideDialog;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // also sends the message.
        this.view.messageHandler.sendEmptyMessage(102);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
