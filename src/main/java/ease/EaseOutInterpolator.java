/*
 * Maps animation progress p to the ease-out curve 1 - (1 - p)^4.5, which rises fast and flattens
 * near 1.
 */
package ease;

import android.view.animation.Interpolator;

public final class EaseOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float progress) {
        float f = 1.0f - progress;
        // For p = 0.5, (0.5)^4.5 is about 0.044, so the result is about 0.956.
        double pow = Math.pow(f, 4.5f);
        return 1.0f * (1.0f - (float) pow);
    }
}
