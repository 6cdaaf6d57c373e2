package com.vivo.ic.rebound.sybenix.scorller;

// Stands in for the spring scroller's shared rest thresholds, which the build lacks: a spring
// counts as at rest below 25 px/s, within 5 px of its end after a fling, and within 1 px after a
// spring back.
public final class ReboundOverScroller {
    public static final int sRestThresholdVelocity = 25;
    public static final int sRestDisplacementThresholdMore = 5;
    public static final int sRestDisplacementThresholdLess = 1;

    private ReboundOverScroller() {
    }
}
