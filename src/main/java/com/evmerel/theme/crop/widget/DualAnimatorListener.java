package com.evmerel.theme.crop.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Animator listener implementation that handles the completion of two animators.
 */
public final class DualAnimatorListener implements Animator.AnimatorListener {

    // Holds a reference to the CropImageEditorProcessor object.
    public final CropImageEditorProcessor owner;

    // Reference to the first ValueAnimator object.
    public final ValueAnimator firstAnimator;

    // Reference to the second ValueAnimator object.
    public final ValueAnimator secondAnimator;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // At the end, the final values of both animators are applied before any wide-view
        // notification is sent.
        ValueAnimator first = firstAnimator;
        ValueAnimator second = secondAnimator;
        CropImageEditorProcessor processor = owner;
        CropImageEditorProcessor.applyAnimatedMatrices(first, second, processor);
        // The flag is only read here, not cleared, so every end while it stays true posts another
        // notification. The post makes it run after this callback returns.
        if (processor.pendingWideViewLoaded) {
            processor.imageView.post(new WideViewLoadedRunnable(processor));
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    //////////////////// constructor

    public DualAnimatorListener(CropImageEditorProcessor processor,
            ValueAnimator firstAnimator, ValueAnimator secondAnimator) {
        owner = processor;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
    }
} // DualAnimatorListener
