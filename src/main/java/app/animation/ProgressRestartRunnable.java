package app.animation;

import android.graphics.drawable.AnimatedVectorDrawable;

import com.torviria.widget.components.progress.VProgressBar;

/**
 * When run, starts progressBar.mAnimatedDrawable, which must be an AnimatedVectorDrawable at that time.
 */
public class ProgressRestartRunnable implements Runnable {
    public final VProgressBar progressBar;

    public ProgressRestartRunnable(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        ((AnimatedVectorDrawable) progressBar.mAnimatedDrawable).start();
    }
}
