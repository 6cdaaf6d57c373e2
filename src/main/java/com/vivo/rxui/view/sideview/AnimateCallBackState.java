/*
 * Tracks one animation's start, progress and end, and forwards each phase to the stored callback.
 * The started and ended flags make repeated calls no-ops. updateAnimation starts the animation
 * lazily on the first progress value. startAnimation also posts animationRunnable after the
 * duration plus a margin. endAnimation and release remove that pending post, so the runnable fires
 * only if no end arrives first.
 */
package com.vivo.rxui.view.sideview;

import android.os.Handler;
import android.os.Looper;

import app.display.util.MiscUtils;
import app.lorrabex.RxuiLog;
import app.tabs.anim.DelayedTask;

public final class AnimateCallBackState {
    // Mode 0 drives an AnimationCallback on the main thread, other modes a layout.responsive.AnimationCallback on the worker handler.
    public Object callback;
    public final int mode;
    /**
     * Set by the first startAnimation; later start calls return early, and updateAnimation stops
     * calling startAnimation.
     */
    public boolean started = false;
    /**
     * Set by the first endAnimation; release checks it to choose between ending and only
     * cancelling.
     */
    public boolean ended = false;
    /**
     * Main-looper handler; only mode 0 posts to it and removes from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is posted by startAnimation and removed by cancelCallbacks, so removal
     * matches only this object's post.
     */
    public final DelayedTask animationRunnable = new DelayedTask(20, this);
    /**
     * Milliseconds. The runnable is posted this long plus a margin after start.
     */
    public final int duration;

    /**
     * The only constructor here always sets mode 1, so the worker-handler branches run.
     */
    public AnimateCallBackState(layout.responsive.AnimationCallback animationCallback, int duration) {
        this.mode = 1;
        this.callback = animationCallback;
        this.duration = duration;
    }

    /**
     * Removes pending posts of animationRunnable from the handler that matches the mode. If
     * nothing is pending, it does nothing.
     */
    public final void cancelCallbacks() {
        switch (this.mode) {
            case 0:
                RxuiLog.logDebugIfEnabled("AnimateCallBackState", "clear");
                this.handler.removeCallbacks(this.animationRunnable);
                return;
            default:
                RxuiLog.logDebug("AnimateCallBackState", "clear");
                MiscUtils.getWorkerHandler().removeCallbacks(this.animationRunnable);
                return;
        }
    }

    public final void endAnimation() {
        int mode = this.mode;
        Object current = this.callback;
        switch (mode) {
            case 0:
                RxuiLog.logDebug("AnimateCallBackState", "endAnimation : " + this.ended);
                if (this.ended) return;
                // The flag is set before the callback runs, so a nested endAnimation from
                // onAnimationEnd returns early.
                this.ended = true;
                cancelCallbacks();
                AnimationCallback animationCallback = (AnimationCallback) current;
                if (animationCallback != null) {
                    animationCallback.onAnimationEnd();
                }
                return;
            default:
                RxuiLog.logDebug("AnimateCallBackState", "endAnimation : " + this.ended);
                if (this.ended) return;
                this.ended = true;
                cancelCallbacks();
                layout.responsive.AnimationCallback animationCallback2 = (layout.responsive.AnimationCallback) current;
                if (animationCallback2 != null) {
                    animationCallback2.onAnimationEnd();
                    // Dropping the callback after the end means later updateAnimation calls find
                    // null and forward nothing.
                    this.callback = null;
                }
        }
    }

    /**
     * Ends the animation if it is still open, which also cancels the pending post. Otherwise it
     * only cancels.
     */
    public final void release() {
        RxuiLog.logDebugIfEnabled("AnimateCallBackState", "release");
        boolean ended = this.ended;
        if (!ended) {
            endAnimation();
        } else {
            cancelCallbacks();
        }
    }

    public final void startAnimation() {
        int mode = this.mode;
        Object current = this.callback;
        switch (mode) {
            case 0:
                RxuiLog.logDebug("AnimateCallBackState", "startAnimation : " + this.started);
                if (this.started) return;
                this.started = true;
                AnimationCallback animationCallback = (AnimationCallback) current;
                if (animationCallback != null) {
                    animationCallback.onAnimationStart();
                }
                // For example, a duration of 300 posts the runnable 333 ms after start.
                this.handler.postDelayed(this.animationRunnable, this.duration + 33);
                return;
            default:
                RxuiLog.logDebug("AnimateCallBackState", "startAnimation : " + this.started);
                if (this.started) return;
                this.started = true;
                layout.responsive.AnimationCallback animationCallback2 = (layout.responsive.AnimationCallback) current;
                if (animationCallback2 != null) {
                    animationCallback2.onAnimationStart();
                }
                // For example, a duration of 300 posts the runnable 400 ms after start on the
                // worker handler.
                MiscUtils.getWorkerHandler().postDelayed(this.animationRunnable, this.duration + 100);
                return;
        }
    }

    public final void updateAnimation(float progress) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                if (!this.started) {
                    RxuiLog.logDebugIfEnabled("AnimateCallBackState", "updateAnimation startAnimation");
                    // A progress value that arrives before any explicit start triggers
                    // onAnimationStart and the delayed post first.
                    startAnimation();
                }
                AnimationCallback animationCallback = (AnimationCallback) this.callback;
                if (animationCallback != null) {
                    animationCallback.updateProgress(progress);
                }
                return;
            }
            default: {
                if (!this.started) {
                    RxuiLog.logDebugIfEnabled("AnimateCallBackState", "updateAnimation startAnimation");
                    startAnimation();
                }
                layout.responsive.AnimationCallback animationCallback2 = (layout.responsive.AnimationCallback) this.callback;
                if (animationCallback2 != null) {
                    animationCallback2.setProgress(progress);
                }
                return;
            }
        }
    }
}
