/*
 * Tracks one touch sequence: counts, a moved flag, the down point and last distance starting at
 * 2.14748365E9, and three DisInfo records.
 */
package com.vivo.livetextsdk.widget;

public final class TouchTracker {
    public boolean moved = false;
    public int moveCount = 0;
    public int pointerCount = 0;
    public float downX = 2.14748365E9f;
    public float downY = 2.14748365E9f;
    public float lastDistance = 2.14748365E9f;
    public final DisInfo startInfo = new DisInfo();
    public final DisInfo currentInfo = new DisInfo();
    public final DisInfo lastInfo = new DisInfo();
}
