/*
 * Passes an animator's start and end callbacks on to an optional delegate adapter, skipping them
 * when the delegate is null; cancel, repeat and pause callbacks stay with the inherited empty
 * defaults.
 */
package app.dalletec;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ForwardingAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorListenerAdapter delegate;

    public ForwardingAnimatorListener(AnimatorListenerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (delegate != null) {
            delegate.onAnimationEnd(animation);
        }
    }
}
