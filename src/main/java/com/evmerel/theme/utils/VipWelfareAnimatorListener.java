/*
 * Listener for a VIP welfare dialog's closing alpha animation; only its end callback does work. At
 * the end it hides the overlay view. If the dialog still has both a host view and a dialog view,
 * it also unregisters the dialog from the countdown timer and removes the dialog view from the
 * host. It then cancels and clears the dialog's animator sets and alpha animator, and stops its
 * two Lottie animations.
 */
package com.evmerel.theme.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

public final class VipWelfareAnimatorListener implements Animator.AnimatorListener {
    public final VipWelfareGuideDialog dialog;
    public final View overlayView;

    public VipWelfareAnimatorListener(final VipWelfareGuideDialog dialog, final View overlayView) {
        this.dialog = dialog;
        this.overlayView = overlayView;
    }

    /**
     * Left empty because Android's Animator calls onAnimationEnd after a cancel too, so cleanup
     * still runs when the animation is cancelled.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ThemeLog.i("VipWelfareGuideDialogUtils", "endAlphaAnima: dialog hide");
        final View overlayView = this.overlayView;
        overlayView.setAlpha(0.0f);
        overlayView.setVisibility(View.GONE);

        final VipWelfareGuideDialog dialog = this.dialog;
        // The null checks keep a second end callback, or a dialog that was never attached, from
        // casting or removing a missing view.
        if (dialog.hostView != null && dialog.dialogView != null) {
            // Unregistering first keeps the countdown timer from calling back into a dialog whose
            // view is being removed.
            CountdownTimerSingleton.getInstance().unRegisterCallBack(dialog);
            ((ViewGroup) dialog.hostView).removeView(dialog.dialogView);

            // Each set is nulled after cancelling so the dialog holds no stale animators and a
            // repeated cleanup skips them.
            AnimatorSet animatorSet = dialog.scaleAnimSet;
            if (animatorSet != null) {
                animatorSet.cancel();
                dialog.scaleAnimSet = null;
            }
            animatorSet = dialog.translateAnimSet;
            if (animatorSet != null) {
                animatorSet.cancel();
                dialog.translateAnimSet = null;
            }
            animatorSet = dialog.extraAnimSet;
            if (animatorSet != null) {
                animatorSet.cancel();
                dialog.extraAnimSet = null;
            }
            Animator animator = dialog.alphaAnimator;
            if (animator != null) {
                animator.cancel();
                dialog.alphaAnimator = null;
            }
            // The Lottie views are only stopped, not cleared, because they are views rather than
            // animators the dialog owns.
            LottieAnimationView lottieAnimationView = dialog.lightBgLottie;
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
            lottieAnimationView = dialog.bgLottie;
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
