// Stands in for the image-process SDK's AnimatorUtils: only the interpolator helper is called.
package com.vivo.imageprocess.videoprocess;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

public final class AnimatorUtils {
    private AnimatorUtils() {
    }

    /** Gives the animator a cubic Bezier path interpolator with control points (x1, y1) and (x2, y2). */
    public static void setPathInterpolator(float x1, float y1, float x2, float y2, ValueAnimator animator) {
        animator.setInterpolator(new PathInterpolator(x1, y1, x2, y2));
    }
}
