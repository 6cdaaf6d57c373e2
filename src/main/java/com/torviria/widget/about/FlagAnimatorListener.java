/*
 * Sets or clears the animating flag of a ClickableSpanTextView from animator start and end events.
 */
package com.torviria.widget.about;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Type 0 raises the view's animating flag on start, type 1 clears it on end.
 */
public final class FlagAnimatorListener extends AnimatorListenerAdapter {
    public final int animationType;
    public final ClickableSpanTextView view;

    public FlagAnimatorListener(ClickableSpanTextView view, int animationType) {
        this.animationType = animationType;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // A type 1 listener ignores starts and a type 0 listener ignores ends, so the flag returns
        // to false only when a separate type 1 listener sees an end; any other type changes
        // nothing.
        switch (animationType) {
            case 0:
                view.animating = true;
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (animationType) {
            case 1:
                view.animating = false;
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }
}
