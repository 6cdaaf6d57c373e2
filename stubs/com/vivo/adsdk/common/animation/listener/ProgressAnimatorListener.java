package com.vivo.adsdk.common.animation.listener;

import android.animation.ValueAnimator;

// Stands in for com.vivo.adsdk.common.animation.listener.ProgressAnimatorListener of the vendor SDK, which the build lacks:
// passes animation updates on until it is marked cancelled.
public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ValueAnimator.AnimatorUpdateListener listener;
    private volatile boolean cancelled;

    public ProgressAnimatorListener(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!cancelled && listener != null) {
            listener.onAnimationUpdate(animation);
        }
    }
}
