/*
 * Finds the time at which a spring curve, supplied by subclasses through evaluate and
 * getDerivative, first settles within the value threshold of SpringEstimateUtils. solveDuration
 * fills the shared samples array, finds where the curve crosses the threshold band, estimates the
 * crossing with interpolateRoot, narrows the window toward earlier crossings, then refines the
 * guess with Newton steps. interpolateRoot reads samples as its caller filled them, so sampling
 * over the same range must come first.
 */
package com.vivo.ic.rebound.sybenix.rebound.duration;

public abstract class SpringDurationSolver {
    public static final int SAMPLES_COUNT = 17;
    public float lastValue;
    /**
     * Holds SAMPLES_COUNT curve values at start + i * step; each sampling pass in solveDuration
     * overwrites it.
     */
    public final float[] samples;
    public final SpringEstimateUtils estimateUtils;

    public abstract float getStartValue();

    public abstract float getEndValue();

    public abstract float evaluate(float position);

    public abstract float getDerivative(float position);

    public abstract float getSecondDerivative(float position);

    public abstract void reset();

    public SpringDurationSolver(SpringEstimateUtils estimateUtils) {
        lastValue = 0.0f;
        samples = new float[SAMPLES_COUNT];
        this.estimateUtils = estimateUtils;
    }

    public final float solveDuration(float start, float end) {
        float interval =  (end - start) / estimateUtils.DELTA_TIME_SEC;
        float minZeroThreshold = estimateUtils.mValueThreshold;

        boolean hasRoot = false;
        for (int resetNum = 0; resetNum < SAMPLES_COUNT; resetNum++) {
            samples[resetNum] = evaluate((interval) * resetNum + start);
        }

        // Look for a sign change around +threshold or -threshold between neighbouring samples
        for (int resetNum = 1; resetNum < SAMPLES_COUNT; resetNum++) {
            float s1 = samples[resetNum - 1];
            float s2 = samples[resetNum];

            if ((s2 - minZeroThreshold) * (s1 - minZeroThreshold) < 0) {
                hasRoot = true;
                break;
            }

            // Reached only when these neighbours show no +threshold crossing; negating the target
            // makes interpolateRoot aim for the -threshold crossing instead.
            if ((s2 + minZeroThreshold) * (s1 + minZeroThreshold) < 0) {
                hasRoot = true;
                minZeroThreshold = -minZeroThreshold;
                break;
            }
        }

        if (!hasRoot) {
            // With no crossing in the sampled range, the start time is returned as the duration.
            return start;
        }

        // Narrow the search window while the guess is still inside the threshold
        float guess = interpolateRoot(minZeroThreshold, start, end);
        while (true) {
            // Stops once the guess falls outside the band or the remaining window is under 0.0625;
            // otherwise an earlier crossing may lie before the guess.
            if (!(Math.abs(evaluate(guess)) < estimateUtils.mValueThreshold && end - guess >= 0.0625f)) {
                break;
            }

            end = guess;
            float intervalNew = (guess - start) / estimateUtils.DELTA_TIME_SEC;

            for (int resetNum = 0; resetNum < SAMPLES_COUNT; resetNum++) {
                samples[resetNum] = evaluate((intervalNew) * resetNum + start);
            }

            guess = interpolateRoot(minZeroThreshold, start, guess);
        }

        // Newton iterations until the value is within the threshold
        float value = evaluate(guess);
        float slope = getDerivative(guess);
        int iterations = 0;

        while (true) {
            // Because of the post-increment, a run that uses up the budget leaves iterations at
            // 1000, and the check below turns that into -1.
            if (!(!(Math.abs(value) <= estimateUtils.mValueThreshold) && iterations++ < 999)) {
                break;
            }

            guess -= value / slope;
            value = evaluate(guess);
            slope = getDerivative(guess);
        }

        float duration = -1f;
        if (iterations <= 999) {
            duration = guess;
        }

        return duration;
    }

    public final float interpolateRoot(float zeroValue, float start, float end) {
        float intervalNew = (end - start) / estimateUtils.DELTA_TIME_SEC;

        // The slope at the midpoint sets the direction, which decides whether to look for the
        // first sample at or above zeroValue, or at or below it.
        float firstDerivative = getDerivative((start + end) / 2.0f);
        boolean increasing;

        if (firstDerivative > 0) {
            increasing = true;
        } else {
            increasing = false;
        }

        for (int i = 1; i < SAMPLES_COUNT; i++) {
            float s0 = samples[i - 1];
            float s1 = samples[i];
            float delta = s1 - s0;

            if (increasing && !(s1 < zeroValue)) {
                float factor = 0.0f;
                if (delta != 0.0f) {
                    factor = (s0 - zeroValue) / delta;
                }
                // Linear interpolation between indices i-1 and i: with s0 = -0.5, s1 = 0.5,
                // zeroValue 0 and i = 3, factor is -0.5, giving start + 2.5 steps.
                return start + (i - 1 - factor)*(intervalNew);
            }

            if (!increasing && !(s1 > zeroValue)) {
                if (delta != 0.0f) {
                    return start + (i - (s1 - zeroValue) / delta)*(intervalNew);
                }
                return start + (i - 1)*(intervalNew);
            }
        }

        // No sample reached zeroValue in the scanned direction.
        return end;
    }
}
