/*
 * Every argument is ignored; isFinished and computeScrollOffset return false, getCurrY 0,
 * getCurrVelocityY null.
 */
package com.vivo.ic.rebound.springkit.scorller;

import android.content.Context;

// Stands in for com.vivo.ic.rebound.springkit.scorller.ReboundOverScroller of the vendor SDK, which the build lacks.
public class ReboundOverScroller {
    public Object springReleasedPositionLessThanMinValue;
    public int currentValue;
    public ReboundOverScroller() {
    }
    public ReboundOverScroller(Context p0) {
    }
    public void springback(int p0, int p1, int p2) {}
    public boolean isFinished() { return false; }
    public boolean computeScrollOffset() { return false; }
    public int getCurrY() { return 0; }
    public void springBackToEndY(int p0, int p1, int p2) {}
    public void fling(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}
    public Object getCurrVelocityY() { return null; }
    public void abortAnimation() {}
    public static class SpringSimulation {
    }

    public static class FlingEstimate {
    }

    public static class SplineOverScroller {
    }

}
