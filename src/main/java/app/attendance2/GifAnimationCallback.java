/*
 * Restarts a row's GIF after a pause: when one loop of the animation ends, it posts the holder's
 * restart runnable on the image view.
 */
package app.attendance2;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class GifAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final MaterialImageViewHolder holder;

    public GifAnimationCallback(MaterialImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        if (holder.gifDrawable == null) {
            return;
        }
        // End events from any drawable other than the holder's current gifDrawable are ignored, so
        // a replaced drawable cannot schedule a restart.
        if (drawable != holder.gifDrawable) {
            return;
        }
        long interval = holder.loopIntervalMs;
        if (interval <= 0) {
            return;
        }
        // Removing first keeps at most one restart pending; a loopIntervalMs of 0 or less turns
        // looping off.
        holder.getMImageView().removeCallbacks(holder.restartGifRunnable);
        holder.getMImageView().postDelayed(holder.restartGifRunnable, interval);
    }
}
