package app.animation;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

import com.torviria.widget.components.progress.VProgressBar;

/**
 * Loops the bar's drawable by restarting it after every end. progressBar.mAnimatedDrawable must be an
 * AnimatedVectorDrawable or the cast throws.
 */
public class ProgressEndCallback extends Animatable2.AnimationCallback {
    public final VProgressBar progressBar;

    public ProgressEndCallback(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // The restart is posted to the next animation frame instead of running inside the end
        // callback.
        progressBar.postOnAnimation(new Runnable() {
            public void run() {
                ((AnimatedVectorDrawable) progressBar.mAnimatedDrawable).start();
            }
        });
    }
}
