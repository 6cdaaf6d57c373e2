/*
 * Serves two Choreographer frame roles through one class, chosen by the constructor's type. Type 0
 * casts the target to Theme and runs a one-shot cold-start cleanup, and any other type casts it to
 * AnimationDispatcher and drives its throttled animation loop. The target must match the type, or
 * doFrame throws ClassCastException.
 */
package com.evmerel.theme;

import android.os.Handler;
import android.view.Choreographer;

import animation3.AnimationDispatcher;
import animation3.AnimationUpdatePredicate;
import animation3.DispatchCallback;
import albeza.ViewHdrUtils;

public final class ChoreographerFrameCallback implements Choreographer.FrameCallback{
    public final int type;
    public final Object target;

    public ChoreographerFrameCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.type) {
            case 0:
                Theme theme = (Theme) this.target;
                handleThemeFrame(theme, frameTimeNanos);
                return;
            default:
                AnimationDispatcher animationDispatcher = (AnimationDispatcher) target;
                dispatchAnimationFrame(animationDispatcher,frameTimeNanos);
                return;
        }
    }

    /**
     * Does nothing unless frameScheduled is set. Elapsed time is measured from the last processed
     * frame, not the last callback. For example, with frameIntervalMs of 16, a frame 10,000,000 ns
     * after lastFrameTime gives 10.0 ms and is skipped, while one at 20,000,000 ns gives 20.0 ms
     * and updates the groups.
     */
    private static void dispatchAnimationFrame(AnimationDispatcher animationDispatcher, long frameTimeNanos) {
        if (animationDispatcher.frameScheduled) {
            long dist = frameTimeNanos - animationDispatcher.lastFrameTime;
            // nanoseconds to milliseconds
            double dist2 = ((double) dist) / 1E06;
            if (dist2 >= animationDispatcher.frameIntervalMs) {
                animationDispatcher.lastFrameTime = frameTimeNanos;
                animationDispatcher.groups.removeIf(new AnimationUpdatePredicate(frameTimeNanos, 0));

                DispatchCallback dispatchCallback = animationDispatcher.frameListener;
                if (dispatchCallback != null)
                    dispatchCallback.onDispatched();
            }
            // The callback is reposted after skipped frames too, as long as any group remains.
            // Once the set is empty, frameScheduled is cleared and the loop stops until something
            // schedules it again.
            if (!animationDispatcher.groups.isEmpty()) {
                ViewHdrUtils.traceBegin("[LightEffect]AnimationDispatcher#postFrameCallback");
                Choreographer.getInstance().postFrameCallback(animationDispatcher.frameCallback);
                ViewHdrUtils.traceEnd();
                return;
            }
            animationDispatcher.frameScheduled = false;
        }
    }
    /**
     * Runs once per pending request: the cleanup runnable is posted 40 ms later. pendingFlag is
     * cleared even when mainHandler is null, so the cleanup is then not retried.
     */
    private static void handleThemeFrame(Theme theme, long frameTimeNanos) {
        if (theme.pendingFlag) {
            Handler handler = theme.mainHandler;
            if (handler != null) {
                handler.postDelayed(new ColdStartCleanupRunnable(theme), 40);
            }
            theme.pendingFlag = false;
        }
    }
}
