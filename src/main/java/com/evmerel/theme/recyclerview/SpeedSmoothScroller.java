/*
 * A smooth scroller whose speed comes from its factory, falling back to the stock speed when that
 * value is 0; deceleration time is left unchanged.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.evmerel.theme.utils.ThemeLog;

public final class SpeedSmoothScroller extends LinearSmoothScroller {
    public final SmoothScrollerFactory config;

    public SpeedSmoothScroller(SmoothScrollerFactory smoothScrollerFactory, Context context) {
        super(context);
        this.config = smoothScrollerFactory;
    }

    public final int calculateTimeForDeceleration(int dx) {
        this.config.getClass();
        return super.calculateTimeForDeceleration(dx);
    }

    /**
     * Milliseconds per pixel: the base class turns distance into time with it, so 0.5 over 400 px
     * takes about 200 ms.
     */
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        float speed = this.config.speedPerPixel;
        if (speed == 0.0f) {
            speed = super.calculateSpeedPerPixel(displayMetrics);
        }
        ThemeLog.info(this.config.tag, "calculateSpeedPerPixel(), speed=" + speed);
        return speed;
    }
}
