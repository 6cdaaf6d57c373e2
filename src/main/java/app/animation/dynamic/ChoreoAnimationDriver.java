/*
 * Bridges the Android Choreographer to an AnimationHandler: scheduleFrame posts a one-shot frame
 * callback, which turns the frame time from nanoseconds into milliseconds and runs the handler's
 * frame pass.
 */
package app.animation.dynamic;

import android.view.Choreographer;

public final class ChoreoAnimationDriver {
    /**
     * Choreographer.getInstance is per thread and needs a Looper, so the driver must be built on a
     * looper thread.
     */
    public final Choreographer choreographer = Choreographer.getInstance();
    public final AnimationHandler handler;
    /** Hands each frame's time, in milliseconds, to the handler. */
    public final Choreographer.FrameCallback frameCallback;

    public ChoreoAnimationDriver(AnimationHandler handler) {
        this.handler = handler;
        this.frameCallback = frameTimeNanos -> handler.doAnimationFrame(frameTimeNanos / 1000000L);
    }

    /**
     * Each post fires once, so the handler has to call this again for every further frame.
     */
    public final void scheduleFrame() {
        choreographer.postFrameCallback(frameCallback);
    }
}
