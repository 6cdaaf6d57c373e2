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
}
