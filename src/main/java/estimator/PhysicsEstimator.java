package estimator;

import android.content.Context;
import android.os.SystemClock;

import spring.physics.SpringConfig;

/**
 * Solves a spring of unit mass in closed form: from startValue with a starting velocity toward
 * target, pulled by the config's tension and slowed by its friction. Times are in seconds; the
 * spring rests once both its distance to target and its speed are within tolerance.
 */
public final class PhysicsEstimator {
    /** Rest is searched for in steps of one millisecond, over at most ten seconds. */
    private static final float STEP = 0.001f;
    private static final float MAX_TIME = 10.0f;

    public float startValue;
    public float target;
    public float tolerance;
    /** SystemClock.elapsedRealtime() when the motion was set up, in milliseconds. */
    public long startTime;
    public SpringSolution solution;

    public PhysicsEstimator(Context context) {
    }

    public void setup(float start, float end, int velocity, SpringConfig spring, float scale, float precision) {
        this.startValue = start;
        this.target = end;
        this.tolerance = precision * scale;
        this.startTime = SystemClock.elapsedRealtime();
        this.solution = new SpringSolution(spring.tension, spring.friction, start - end, velocity);
    }

    /** The position t seconds after the start. */
    public float positionAt(float t) {
        return solution == null ? target : target + solution.displacementAt(t);
    }

    /** Milliseconds until the spring first rests. */
    public float estimateDuration() {
        if (solution == null) {
            return 0.0f;
        }
        for (float t = 0.0f; t < MAX_TIME; t += STEP) {
            if (Math.abs(solution.displacementAt(t)) < tolerance && Math.abs(solution.velocityAt(t)) < tolerance) {
                return t * 1000.0f;
            }
        }
        return MAX_TIME * 1000.0f;
    }

    /** The displacement from the target over time, with x'' = -tension * x - friction * x'. */
    public final class SpringSolution {
        private final double r1;
        private final double r2;
        private final double freq;
        private final double a;
        private final double b;
        /** 0 overdamped, 1 critically damped, 2 oscillating. */
        private final int kind;

        SpringSolution(double tension, double friction, double x0, double v0) {
            double disc = friction * friction - 4.0d * tension;
            if (disc > 0.0d) {
                kind = 0;
                r1 = (-friction + Math.sqrt(disc)) / 2.0d;
                r2 = (-friction - Math.sqrt(disc)) / 2.0d;
                freq = 0.0d;
                b = (v0 - r1 * x0) / (r2 - r1);
                a = x0 - b;
            } else if (disc == 0.0d) {
                kind = 1;
                r1 = r2 = -friction / 2.0d;
                freq = 0.0d;
                a = x0;
                b = v0 - r1 * x0;
            } else {
                kind = 2;
                r1 = r2 = -friction / 2.0d;
                freq = Math.sqrt(-disc) / 2.0d;
                a = x0;
                b = (v0 - r1 * x0) / freq;
            }
        }

        public float displacementAt(float t) {
            switch (kind) {
                case 0:
                    return (float) (a * Math.exp(r1 * t) + b * Math.exp(r2 * t));
                case 1:
                    return (float) ((a + b * t) * Math.exp(r1 * t));
                default:
                    return (float) (Math.exp(r1 * t) * (a * Math.cos(freq * t) + b * Math.sin(freq * t)));
            }
        }

        public float velocityAt(float t) {
            switch (kind) {
                case 0:
                    return (float) (a * r1 * Math.exp(r1 * t) + b * r2 * Math.exp(r2 * t));
                case 1:
                    return (float) ((r1 * (a + b * t) + b) * Math.exp(r1 * t));
                default:
                    double e = Math.exp(r1 * t);
                    double cos = Math.cos(freq * t);
                    double sin = Math.sin(freq * t);
                    return (float) (e * (r1 * (a * cos + b * sin) + freq * (b * cos - a * sin)));
            }
        }

        /** The largest distance from the target over the motion. */
        public float maxDisplacement() {
            float max = 0.0f;
            float end = estimateDuration() / 1000.0f;
            for (float t = 0.0f; t <= end; t += STEP) {
                max = Math.max(max, Math.abs(displacementAt(t)));
            }
            return max;
        }
    }
}
