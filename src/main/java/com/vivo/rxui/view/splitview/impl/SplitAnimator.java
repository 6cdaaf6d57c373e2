package com.vivo.rxui.view.splitview.impl;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Holds timing, direction and finish state for animating the given SplitView.
 */
public final class SplitAnimator {
    public long duration = 250;
    public boolean isFinished;
    public boolean isReversed;
    public long startTime;
    public int state;
    public final SplitView splitView;
    public final DragFrameCallback animation;

    public SplitAnimator(SplitView splitView2) {
        splitView = splitView2;
        animation = new DragFrameCallback();
    }

    /**
     * State 0: while the line is held, applies the finger's offset from the drag start to the
     * main pane every dragUpdateTime ms, until the release sets isReversed. State 1: the release
     * found the split out of range; moves the main pane by dragTargetOffset over duration ms and
     * sets isFinished (state 2 while running).
     */
    public final class DragFrameCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            SplitViewHolder holder = splitView.getSplitViewHolder();
            if (holder == null || holder.mWidth == null || holder.splitLayout == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (state == 0) {
                if (isReversed || now - startTime >= splitView.dragUpdateTime) {
                    startTime = now;
                    applyOffset(holder, holder.reverseLayout ? -splitView.dragOffset : splitView.dragOffset);
                }
                if (!isReversed) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
                return;
            }
            if (state == 1) {
                state = 2;
                startTime = now;
            }
            float fraction = duration > 0 ? Math.min(1f, (now - startTime) / (float) duration) : 1f;
            applyOffset(holder, splitView.dragTargetOffset * fraction);
            if (fraction < 1f) {
                Choreographer.getInstance().postFrameCallback(this);
            } else {
                isFinished = true;
            }
        }

        private void applyOffset(SplitViewHolder holder, float offset) {
            holder.splitLayout.updateSplitProportion(holder.mWidth.computeWidthRatio(offset, Math.round(holder.widthRatio)));
            holder.layoutContent(holder.mWidth.width, true);
        }
    }
}
