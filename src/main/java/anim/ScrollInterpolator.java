package anim;

/**
 * A shared, step-driven decelerating curve: after init(steps) and reset(), each outputValue() call
 * moves one step on and answers the eased progress, from near 0 up to 1 at the last step and 1
 * from then on.
 */
public final class ScrollInterpolator {
    private static final ScrollInterpolator INSTANCE = new ScrollInterpolator();

    private int steps = 1;
    private int step = 0;

    private ScrollInterpolator() {
    }

    public static ScrollInterpolator getInstance() {
        return INSTANCE;
    }

    /** Sets how many steps the curve takes to reach 1 (at least one). */
    public synchronized void init(int stepCount) {
        steps = Math.max(1, stepCount);
        step = 0;
    }

    /** Starts the curve again from its first step. */
    public synchronized void reset() {
        step = 0;
    }

    /** Advances one step and answers 1 - (1 - t)^2, t being the share of steps done. */
    public synchronized float outputValue() {
        if (step < steps) {
            step++;
        }
        float t = (float) step / steps;
        return 1.0F - (1.0F - t) * (1.0F - t);
    }
}
