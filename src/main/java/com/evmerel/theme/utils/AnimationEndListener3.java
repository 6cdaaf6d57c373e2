/*
 * When the watched animation ends, this listener starts the dialog's extraAnimSet if one is set.
 * Then, if the open-button light view exists and the dialog's animationStarted flag is true, it
 * posts a LightingAnimationStarter to that view so it runs on a later pass of the view's message
 * queue.
 */
package com.evmerel.theme.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public final class AnimationEndListener3 implements Animator.AnimatorListener {
    public final VipWelfareGuideDialog panel;

    public AnimationEndListener3(VipWelfareGuideDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        VipWelfareGuideDialog guideDialog = this.panel;
        AnimatorSet extraSet = guideDialog.extraAnimSet;
        if (extraSet != null) {
            extraSet.start();
        }

        guideDialog = this.panel;
        View lightView = guideDialog.openBtnLightView;
        // Both the light view and the flag are read when the animation ends, so clearing either
        // one before then skips the lighting step.
        if (lightView != null && this.panel.animationStarted) {
            lightView.post(new LightingAnimationStarter(this));
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }


    @Override
    public void onAnimationRepeat(Animator animation) {
    }


    @Override
    public void onAnimationStart(Animator animation) {
    }
}
