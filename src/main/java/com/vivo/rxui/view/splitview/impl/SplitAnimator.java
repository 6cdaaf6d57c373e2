package com.vivo.rxui.view.splitview.impl;

import androidx.dynamicanimation.animation.b_2;

/**
 * Holds timing, direction and finish state for animating the given SplitView.
 */
public final class SplitAnimator {
    public long duration;
    public boolean isFinished;
    public boolean isReversed;
    public long startTime;
    public int state;
    public final SplitView splitView;
    public final b_2 animation;

    public SplitAnimator(SplitView splitView2) {
        splitView = splitView2;
        animation = new b_2(3, this);
    }
}
