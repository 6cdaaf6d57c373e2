package com.vivo.ic.rebound.springkit.rebound.duration;

// Stands in for the spring library's duration solver base, which the build lacks: one solution
// x(t) of the spring equation, and the time (in seconds, lastValue) the spring needs to settle
// within the estimator's value threshold.
public abstract class SpringDurationSolver {
    protected final SpringEstimateUtils estimator;
    /** The settle time found by reset(); -1 when the search gave up. */
    public float lastValue;

    protected SpringDurationSolver(SpringEstimateUtils estimator) {
        this.estimator = estimator;
    }

    /** Solves the settle time again and keeps it in lastValue. */
    public abstract void reset();

    public abstract float getStartValue();

    public abstract float getEndValue();

    /** x(t) */
    public abstract float evaluate(float t);

    /** x'(t) */
    public abstract float getDerivative(float t);

    /** x''(t) */
    public abstract float getSecondDerivative(float t);

    /**
     * The time in [from, to] where |x| falls to the value threshold, found by bisection; from
     * when |x(from)| is already within it.
     */
    protected float solveDuration(float from, float to) {
        float threshold = estimator.mValueThreshold;
        if (Math.abs(evaluate(from)) <= threshold) {
            return from;
        }
        float lo = from;
        float hi = to;
        for (int i = 0; i < 100 && hi - lo > 1e-6f; i++) {
            float mid = (lo + hi) / 2;
            if (Math.abs(evaluate(mid)) > threshold) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return hi;
    }
}
