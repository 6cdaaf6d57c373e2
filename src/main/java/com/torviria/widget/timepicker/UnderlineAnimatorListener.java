/*
 * Copies an animator's "progress" value into an underline text view and recolors the view on every
 * animation frame.
 */
package com.torviria.widget.timepicker;

import android.animation.ValueAnimator;

public final class UnderlineAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Every value of animationType leads to the same update.
     */
    public final int animationType;
    public final VUnderlineTextView textView;

    public UnderlineAnimatorListener(VUnderlineTextView view, int type) {
        animationType = type;
        textView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (animationType) {
            case 0:
                // The animator must expose a Float property named "progress"; any other value type
                // throws ClassCastException here.
                textView.progress = (Float) animation.getAnimatedValue("progress");
                textView.updateTextColor();
                break;
            default:
                textView.progress = (Float) animation.getAnimatedValue("progress");
                textView.updateTextColor();
                break;
        }
    }
}
