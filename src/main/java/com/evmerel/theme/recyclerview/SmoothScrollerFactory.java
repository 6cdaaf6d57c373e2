/*
 * Holds a speed and a log tag, and returns a new SpeedSmoothScroller that reads both from this
 * factory on each build call.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SmoothScrollerFactory {
    public final String tag = SmoothScrollerFactory.class.getSimpleName();
    // 0 falls back to the default scroll speed.
    public final float speedPerPixel;

    public SmoothScrollerFactory(float speedPerPixel) {
        this.speedPerPixel = speedPerPixel;
    }

    public LinearSmoothScroller build(Context context) {
        return new SpeedSmoothScroller(this, context);
    }
}
