/*
 * Base for frame-driven animations that write a float into a FloatValueHolder through a
 * FloatValueProperty. Subclasses advance in doAnimationFrame. setPositionAndNotify writes the
 * value and notifies update listeners. endAnimation detaches the animation from the calling
 * thread's AnimationHandler and notifies end listeners, while cancel ends a running animation as
 * canceled, but only from permitted threads.
 */
package app.animation.dynamic;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.Property;

import java.util.ArrayList;

public abstract class DynamicAnimation {
    /**
     * Always null here; the property ignores its object argument and writes its own holder.
     */
    public final Object target;
    public final Property property;
    public final float minValue = -3.4028235E38f;
    public long lastUpdateTime = 0;
    public final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<>();
    public final ArrayList<OnAnimationUpdateListener> updateListeners = new ArrayList<>();
    public float value = 0.0f;
    public boolean finished = true;
    public float finalPosition = Float.MAX_VALUE;
    public boolean running = false;

    public float minVisibleChange;

    public DynamicAnimation(FloatValueHolder holder) {
        this.target = null;
        this.property = new FloatValueProperty(holder);
        this.minVisibleChange = 1.0f;
    }

    /** Advances the animation to frameTime (ms); returns true once it has ended. */
    public abstract boolean doAnimationFrame(long frameTime);

    public final void cancel() {
        // Allowed on the main looper or on a looper thread with one of these names; any other
        // looper thread gets the exception.
        if (Looper.myLooper() != Looper.getMainLooper() &&
                !"wmshell.main".equals(Looper.myLooper().getThread().getName()) &&
                !"FreeformMinimizeUiThread".equals(Looper.myLooper().getThread().getName()) &&
                !"vivoMultiTask_anim_boost".equals(Looper.myLooper().getThread().getName()) &&
                !"wmshell.anim".equals(Looper.myLooper().getThread().getName())) {
            throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
        }
        // Idle animations are left alone, so end listeners never see a cancel for one that is not
        // running.
        if (this.running) {
            endAnimation(true);
        }
    }

    public final void endAnimation(boolean isCanceled) {
        this.running = false;
        ThreadLocal<AnimationHandler> threadLocal = AnimationHandler.handlerLocal;
        if (threadLocal.get() == null) {
            threadLocal.set(new AnimationHandler());
        }
        AnimationHandler animationHandler = threadLocal.get();
        // The slot is set to null rather than removed, so a handler frame pass iterating callbacks
        // keeps its indices; cleanupPending makes that pass compact the list afterwards.
        animationHandler.config.remove(this);
        int indexOf = animationHandler.callbacks.indexOf(this);
        if (indexOf >= 0) {
            animationHandler.callbacks.set(indexOf, null);
            animationHandler.cleanupPending = true;
        }
        this.lastUpdateTime = 0L;
        for (int i = 0; i < this.endListeners.size(); i++) {
            if (this.endListeners.get(i) != null) {
                this.endListeners.get(i).onAnimationEnd(this, isCanceled);
            }
        }
        // The backwards sweep drops null entries without skipping indices; the forward
        // notification above just skips them.
        for (int size = this.endListeners.size() - 1; size >= 0; size--) {
            if (this.endListeners.get(size) == null) {
                this.endListeners.remove(size);
            }
        }
    }

    public final void setPositionAndNotify(float value) {
        this.property.set(this.target, Float.valueOf(value));
        for (int i = 0; i < this.updateListeners.size(); i++) {
            if (this.updateListeners.get(i) != null) {
                // Listeners receive finalPosition, not the value just written.
                this.updateListeners.get(i).onAnimationUpdate(this.finalPosition);
            }
        }
        for (int size = this.updateListeners.size() - 1; size >= 0; size--) {
            if (this.updateListeners.get(size) == null) {
                this.updateListeners.remove(size);
            }
        }
    }
}
