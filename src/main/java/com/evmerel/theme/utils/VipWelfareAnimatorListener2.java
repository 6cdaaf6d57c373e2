/*
 * Waits for the end of the welfare guide dialog's entry animation and then starts its follow-up
 * effects: the open-button pulse and the rotating light background. The animators are created
 * lazily and stored on the VipWelfareGuideDialog, so later end events reuse them. Only the end
 * callback does any work.
 */
package com.evmerel.theme.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public final class VipWelfareAnimatorListener2 implements Animator.AnimatorListener {
    public final VipWelfareGuideDialog welfareDialog;

    public VipWelfareAnimatorListener2(VipWelfareGuideDialog welfareDialog) {
        this.welfareDialog = welfareDialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        welfareDialog.playAnimations(0);
        if (welfareDialog.openBtnLayout != null) {
            // The open-button steps run only when openBtnLayout exists. ShowViewRunnable is posted
            // to that view, so it runs after this callback returns.
            welfareDialog.openBtnLayout.post(new ShowViewRunnable(welfareDialog));
            if (welfareDialog.extraAnimSet == null) {
                // animationStarted is set only when the scale set is first built, using scale
                // keyframes 1.0, 1.08 and 1.0 with two 600 ms durations.
                welfareDialog.animationStarted = true;
                welfareDialog.extraAnimSet = VipWelfareGuideDialog.buildAnimatorSet(welfareDialog.openBtnLayout,
                    "scale", new float[]{1.0F, 1.08F, 1.0F}, new int[]{600, 600});
            }

            if (welfareDialog.extraAnimSet != null) {
                // The cubic Bézier (0.33, 0, 0.58, 1) gives an ease-in, ease-out curve. The
                // interpolator and an AnimationEndListener3 are attached before the set starts, on
                // every call.
                welfareDialog.extraAnimSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.58f, 1.0f));
                welfareDialog.extraAnimSet.addListener(new AnimationEndListener3(welfareDialog));
                welfareDialog.extraAnimSet.start();
            }
        }

        // When animation ends, start playing Lottie animation and rotate light effects
        if (welfareDialog.lightBgLayout != null && welfareDialog.lightBgImage != null
            && welfareDialog.lightBgLottie != null) {
            VipWelfareGuideDialog.fadeIn(welfareDialog.lightBgLayout);
            if (welfareDialog.alphaAnimator == null) {
                welfareDialog.alphaAnimator = ObjectAnimator.ofFloat(welfareDialog.lightBgImage,
                    "rotation", 0.0F, 360.0F);
            }
            // The animator stored in alphaAnimator rotates lightBgImage from 0 to 360 degrees. A
            // 10000 ms turn with a linear interpolator and infinite restart gives a constant 36
            // degrees per second.
            welfareDialog.alphaAnimator.setDuration(10000L);
            welfareDialog.alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            welfareDialog.alphaAnimator.setInterpolator(new LinearInterpolator());
            welfareDialog.alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            welfareDialog.alphaAnimator.start();
            welfareDialog.playLottieAnimation(welfareDialog.lightBgLottie, false);
        }

        ThemeLog.i("VipWelfareGuideDialogUtils", "startDialogShowAnim: end");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
