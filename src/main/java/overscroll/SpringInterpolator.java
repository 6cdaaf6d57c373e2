/*
 * Easing curve for Android animations. springCurve scales the input by 8, using an exponential
 * form below 1 and x_2.a above, and getInterpolation rescales the result so that input 1 maps to
 * 1.
 */
package overscroll;

import android.view.animation.Interpolator;

import androidx.collection.x_2;

public final class SpringInterpolator implements Interpolator {

    // scale and offset so that the curve ends at 1 for an input of 1
    public static final float normalizeScale = 1.0f / springCurve(1.0f);
    public static final float normalizeOffset = 1.0f - springCurve(1.0f) * SpringInterpolator.normalizeScale;

    public static float springCurve(float input) {
        float scaled = input * 8.0f;
        return scaled < 1.0f
                ? scaled - (1.0f - (float) Math.exp(-scaled))
                : x_2.a(1.0f, (float) Math.exp(1.0f - scaled), 0.63212055f, 0.36787945f);
    }

    @Override
    public final float getInterpolation(float input) {
        float scale = SpringInterpolator.normalizeScale;
        float value = springCurve(input) * scale;
        // Input 0 gives a curve value of 0, so the offset is skipped and 0 maps to 0.
        return value > 0.0f ? value + normalizeOffset : value;
    }
}
