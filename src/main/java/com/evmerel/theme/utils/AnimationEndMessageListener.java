/*
 * Animator listener that sends an empty message with what code 101 to the host dialog's
 * messageHandler when the animation ends. Start, repeat and cancel do nothing.
 */
package com.evmerel.theme.utils;

import android.animation.Animator;

public final class AnimationEndMessageListener implements Animator.AnimatorListener {
    public final VipWelfareGuideDialog host;

    public AnimationEndMessageListener(VipWelfareGuideDialog vipWelfareGuideDialog) {
        this.host = vipWelfareGuideDialog;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A cancelled animator also reaches onAnimationEnd, so the message is sent whether the
        // animation completes or is cancelled.
        this.host.messageHandler.sendEmptyMessage(101);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
