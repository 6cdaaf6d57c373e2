/*
 * Holds one shared cubic-Bezier PathInterpolator with control points (0.25, 0.1) and (0.25, 1), so
 * animations that use it share one easing curve.
 */
package app.animation5;

import android.view.animation.PathInterpolator;

public abstract class Interpolators {

    private static final float BEZIER_X1 = 0.25f;
    private static final float BEZIER_Y1 = 0.1f;
    private static final float BEZIER_X2 = 0.25f;
    private static final float BEZIER_Y2 = 1f;

    public static final PathInterpolator standardInterpolator =
            new PathInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2);
}
