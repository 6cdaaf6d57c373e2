/*
 * Forwards animation end and cancel to the adapter's own handlers and adds no behavior of its own.
 */
package app.player.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }


    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }
}
