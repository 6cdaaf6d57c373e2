/*
 * Same forwarding as ForwardingAnimatorListener: start and end callbacks reach the delegate when
 * it is non-null, with the end callback running the inherited empty adapter method first, and no
 * other callbacks are forwarded.
 */
package app.dalletec;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ForwardingAnimatorListenerWrapper extends AnimatorListenerAdapter {
    public final AnimatorListenerAdapter delegate;

    public ForwardingAnimatorListenerWrapper(AnimatorListenerAdapter delegate) {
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
