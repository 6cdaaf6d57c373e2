/*
 * Turns an animation duration and a damping ratio into a spring decay factor, rejecting ratios
 * above 1 and using a fixed constant divided by the duration when the ratio is exactly 1.
 */
package app.brineria;

public abstract class SpringDurationUtils {
    public static final float ANGULAR_FACTOR = (float) (6.283185307179586d / Math.log(2.0d));

    public static float calcDecayFactor(float duration, float dampingRatio) {
        if (dampingRatio > 1.0f) {
            throw new IllegalArgumentException("duration convert to spring, param dampingRatio must not be greater than 1!");
        }

        if (dampingRatio == 1.0f) {
            return ANGULAR_FACTOR / duration;
        }
        double f = 0.001;
        // For ratios below 1 the result is ln(ratio / (sqrt(1 - ratio²) × 0.001)) divided by ratio
        // × duration.
        return (float) (Math.log(dampingRatio / (((float) Math.sqrt(1.0f - (dampingRatio * dampingRatio))) * f)) / (dampingRatio * duration));
    }
}
