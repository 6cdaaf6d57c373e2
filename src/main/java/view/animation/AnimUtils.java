/*
 * Holds the default animation easing curve and integer linear interpolation shared by view
 * animations.
 */
package view.animation;

import android.animation.TimeInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimUtils {
    public static final TimeInterpolator defaultInterpolator = new FastOutSlowInInterpolator();

    public static int lerp(int startValue, int endValue, float interpolatedRatio) {
        // Rounds the scaled difference before adding the start, e.g. 10 to 20 at 0.25 gives
        // round(2.5)=3, then 13; ratios outside 0..1 extrapolate.
        return Math.round(interpolatedRatio * (endValue - startValue)) + startValue;
    }
}
