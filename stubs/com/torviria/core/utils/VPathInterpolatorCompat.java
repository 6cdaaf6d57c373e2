// Stands in for the UI core's VPathInterpolatorCompat (vendor library that no registry serves): cubic Bezier interpolators.
package com.torviria.core.utils;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class VPathInterpolatorCompat {

    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }
}
