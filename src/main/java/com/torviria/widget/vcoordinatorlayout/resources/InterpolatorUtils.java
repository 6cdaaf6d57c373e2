/*
 * Holds shared interpolator instances and a lerp helper. lerp feeds x_2.a with the end value, the
 * start value, the fraction and the start value again. When an interpolator is given, the fraction
 * is first passed through it; when it is null, the raw fraction is used.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.collection.x_2;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class InterpolatorUtils {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final LinearInterpolator LINEAR_INTERPOLATOR_ALT = new LinearInterpolator();
    public static final LinearInterpolator LINEAR_INTERPOLATOR_LATE;

    public static final FastOutSlowInInterpolator DEFAULT_INTERPOLATOR;
    public static final LinearOutSlowInInterpolator CURVE_INTERPOLATOR;

    static {
        // Constructed but never stored
        new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        LINEAR_INTERPOLATOR_LATE = new LinearInterpolator();
        DEFAULT_INTERPOLATOR = new FastOutSlowInInterpolator();
        CURVE_INTERPOLATOR = new LinearOutSlowInInterpolator();
    }

    /**
     * A utility function to get the given {@code fraction} between a range values defined by
     * {@code startValue} and {@code endValue}, with an optional interpolator.
     */
    public static float lerp(float startValue, float endValue, float fraction, TimeInterpolator interpolator) {
        // When the interpolator is null, the fraction passes through as given; otherwise its eased
        // value is used.
        return x_2.a(endValue, startValue, interpolator != null ? interpolator.getInterpolation(fraction) : fraction, startValue);
    }
}
