/*
 * Passes a drawable's redraw and scheduling requests to a target chosen by type. Type 1 and any
 * other non-zero type call the target animated vector drawable's own invalidateSelf, scheduleSelf
 * and unscheduleSelf. Type 0 passes scheduling to a target Drawable.Callback and drops
 * invalidation. Type and target are final, so one instance always takes the same path.
 */
package app.dispatch;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * Routes drawable callbacks by type. Type 0 needs a target that is also a Drawable.Callback, type
 * 1 an AndroidX AnimatedVectorDrawableCompat, and any other type the UI library's one.
 */
public final class DrawableCallbackDispatcher
implements Drawable.Callback {
    /**
     * Picks the branch in each callback: 0, 1, or any other value.
     */
    public final int type;
    /**
     * Held as Object and cast on each call. Under type 0 the Drawable given to the constructor
     * must also implement Drawable.Callback, or scheduling throws ClassCastException.
     */
    public final Object target;

    public DrawableCallbackDispatcher(int type, Drawable drawable) {
        this.type = type;
        this.target = drawable;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        int type = this.type;
        // Type 0 swallows invalidation requests.
        if (type != 0) {
            if (type == 1) {
                ((AnimatedVectorDrawableCompat)this.target).invalidateSelf();
                return;
            }
            ((com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat)this.target).invalidateSelf();
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                ((AnimatedVectorDrawableCompat)this.target).scheduleSelf(runnable, time);
                return;
            }
            ((com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat)this.target).scheduleSelf(runnable, time);
            return;
        }
        Drawable.Callback callback = (Drawable.Callback)this.target;
        // A null target under type 0 makes scheduling a no-op instead of throwing.
        if (callback == null) return;
        callback.scheduleDrawable(drawable, runnable, time);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                ((AnimatedVectorDrawableCompat)this.target).unscheduleSelf(runnable);
                return;
            }
            ((com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat)this.target).unscheduleSelf(runnable);
            return;
        }
        Drawable.Callback callback = (Drawable.Callback)this.target;
        // Same null rule as scheduling, so unscheduling with no target silently does nothing.
        if (callback == null) return;
        callback.unscheduleDrawable(drawable, runnable);
    }
}
