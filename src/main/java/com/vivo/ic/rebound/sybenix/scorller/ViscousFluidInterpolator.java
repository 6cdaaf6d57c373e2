/*
 * Eases input through viscousFluid, then rescales so the curve runs from 0 at input 0 to 1 at
 * input 1.
 */
package com.vivo.ic.rebound.sybenix.scorller;

import android.view.animation.Interpolator;

import androidx.collection.x_2;

public final class ViscousFluidInterpolator implements Interpolator {

    public static final float viscousNormalization;
    public static final float viscousOffset;

    static {
        // viscousNormalization * viscousFluid(1) is 1, so the offset only absorbs float rounding.
        viscousNormalization = 1.0F / viscousFluid(1.0F);
        viscousOffset = 1.0F - viscousFluid(1.0F) * viscousNormalization;

    }

    public ViscousFluidInterpolator() {

    }

    /**
     * Input is stretched eightfold; below 1 after stretching the curve is x - (1 - e^-x), which is
     * 0 at 0.
     */
    public static float viscousFluid(float x) {
        float viscousScale = 8.0F;
        x *= viscousScale;
        if (x < 1.0F) {
            x -= (1.0F - (float) Math.exp(-x));
        } else {
            // 指数衰减段
            x = x_2.a(1.0F, (float) Math.exp(1.0F - x), 0.63212055F, 0.36787945F);
        }
        return x;
    }


    @Override
    public final float getInterpolation(float input) {

        float interpolated = viscousNormalization * viscousFluid(input);
        // Skipping the offset at zero keeps input 0 mapped exactly to 0.
        if (interpolated > 0.0F) {
            interpolated += viscousOffset;
        }
        return interpolated;
    }


}
