/*
 * Maps animation progress to an eased value by linear interpolation over a table of evenly spaced
 * samples, where sample i stands for input i/(n-1).
 */
package view.animation;

import android.view.animation.Interpolator;

import text2.ConcatUtils;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    /**
     * LookupInterpolator constructor with values.
     *
     * @param values values
     */
    public LookupInterpolator(float[] values) {
        this.values = values;
        // Distance in input between neighbouring samples, e.g. 5 values give 0.25; the table needs
        // at least two values.
        this.step = 1.0f / (float) (this.values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs are clamped to exactly 0 or 1 at the ends, whatever the first and last samples
        // hold.
        if (input >= 1.0F) {
            return 1.0F;
        } else if (input <= 0.0F) {
            return 0.0F;
        } else {
            // The index is capped at length-2 so index+1 stays in bounds. For 5 values and input
            // 0.6, 4*0.6=2.4 gives index 2.
            int index = Math.min((int) ((float) (this.values.length - 1) * input), this.values.length - 2);
            // Position between the two samples, in the range 0 to 1; in the example,
            // (0.6-0.5)/0.25 = 0.4.
            float fraction = (input - (float) index * this.step) / this.step;
            // The two neighbouring samples and that fraction are passed to
            // ConcatUtils.scaleOffsetFloat to produce the result.
            return ConcatUtils.scaleOffsetFloat(this.values[index + 1], this.values[index], fraction, this.values[index]);
        }
    }
}
