package app.animation.dynamic;

import androidx.collection.SimpleArrayMap;

import app.dns.ViewBridge;

import java.util.ArrayList;

/**
 * Per-thread animation state; endAnimation creates one lazily in handlerLocal for the calling
 * thread.
 */
public final class AnimationHandler {
    public static final ThreadLocal<AnimationHandler> handlerLocal = new ThreadLocal<>();
    public final SimpleArrayMap<DynamicAnimation, Long> config;

    public ChoreoAnimationDriver choreographerDriver;
    /**
     * Ended animations leave null slots here instead of being removed; cleanupPending marks that
     * nulls are waiting to be compacted.
     */
    public final ArrayList<DynamicAnimation> callbacks;
    public final ViewBridge frameCallbackDispatcher;
    public boolean cleanupPending;
    public long lastFrameTime;

    public AnimationHandler() {
        // Starts empty.
        this.config = new SimpleArrayMap<>();
        this.callbacks = new ArrayList<>();
        this.frameCallbackDispatcher = new ViewBridge(11, this);
        this.lastFrameTime = 0L;
        this.cleanupPending = false;
    }

    /** The calling thread's handler, created on first use (as endAnimation does). */
    public static AnimationHandler getInstance() {
        if (handlerLocal.get() == null) {
            handlerLocal.set(new AnimationHandler());
        }
        return handlerLocal.get();
    }

    /** Registers the animation for frames; the first one registered starts the frame loop. */
    public final void addAnimationFrameCallback(DynamicAnimation animation) {
        if (this.callbacks.size() == 0) {
            if (this.choreographerDriver == null) {
                this.choreographerDriver = new ChoreoAnimationDriver(this);
            }
            this.choreographerDriver.scheduleFrame();
        }
        if (!this.callbacks.contains(animation)) {
            this.callbacks.add(animation);
        }
    }

    /**
     * Runs one frame for every registered animation, then drops the ended ones' null slots and
     * asks for the next frame while any remain.
     */
    public final void doAnimationFrame(long frameTime) {
        this.lastFrameTime = frameTime;
        for (int i = 0; i < this.callbacks.size(); i++) {
            DynamicAnimation animation = this.callbacks.get(i);
            if (animation != null) {
                animation.doAnimationFrame(frameTime);
            }
        }
        if (this.cleanupPending) {
            for (int size = this.callbacks.size() - 1; size >= 0; size--) {
                if (this.callbacks.get(size) == null) {
                    this.callbacks.remove(size);
                }
            }
            this.cleanupPending = false;
        }
        if (this.callbacks.size() > 0) {
            this.choreographerDriver.scheduleFrame();
        }
    }
}
