package app.animation.dynamic;

/**
 * A damped spring of unit mass pulling a value toward finalPosition. stiffness and dampingRatio
 * give naturalFreq (the square root of stiffness) and damping (2 * dampingRatio * naturalFreq).
 * Times are in milliseconds.
 */
public final class SpringForce {

    /** A value and its velocity at one moment of the spring's motion. */
    public static final class MassState {
        public float value;
        public float velocity;
    }

    public double stiffness;
    public double dampingRatio;
    public double naturalFreq;
    public double damping;
    public double finalPosition;
    public boolean hasFinalPosition;
    /** Cleared whenever the target changes; set again by the next step. */
    public boolean initialized;
    public double valueThreshold = 1.0000000116860974E-7d;
    public double velocityThreshold = valueThreshold * 62.5d;

    /** Which pair of parameters configured this spring: 0, 1 or 2 (see configureType0..2). */
    public int type;

    /** Type 0: stiffness and damping ratio given directly. */
    public final void configureType0(float stiffness, float dampingRatio) {
        this.type = 0;
        setParams(dampingRatio, stiffness);
    }

    /**
     * Type 1: a response time in seconds and a bounce. The spring's period is the response time,
     * and a bounce of 0 gives critical damping (no overshoot); e.g. 0.35 s gives stiffness ~322.
     */
    public final void configureType1(float response, float bounce) {
        this.type = 1;
        double freq = 2.0d * Math.PI / response;
        setParams(bounce >= 0.0f ? 1.0f - bounce : 1.0f / (1.0f + bounce), (float) (freq * freq));
    }

    /** Type 2: a response time in seconds and the damping ratio. */
    public final void configureType2(float response, float dampingRatio) {
        this.type = 2;
        double freq = 2.0d * Math.PI / response;
        setParams(dampingRatio, (float) (freq * freq));
    }

    public final void setParams(float dampingRatio, float stiffness) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.naturalFreq = Math.sqrt(stiffness);
        this.damping = 2.0d * dampingRatio * this.naturalFreq;
        this.initialized = false;
    }

    /** The velocity, after time ms, of the spring let go at rest from value. */
    public final double computeVelocity(double value, double time) {
        return updateValues((float) value, 0.0f, (long) time).velocity;
    }

    public final boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(velocity) < velocityThreshold && Math.abs(value - finalPosition) < valueThreshold;
    }

    /** Moves the spring from the given value and velocity on by deltaTime ms. */
    public final MassState updateValues(float value, float velocity, long deltaTime) {
        initialized = true;
        double t = deltaTime / 1000.0d;
        double x0 = value - finalPosition;
        double w = naturalFreq;
        double z = dampingRatio;
        double x;
        double v;
        if (z > 1.0d) {
            double root = w * Math.sqrt(z * z - 1.0d);
            double gammaPlus = -z * w + root;
            double gammaMinus = -z * w - root;
            double b = (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            double a = x0 - b;
            x = a * Math.exp(gammaMinus * t) + b * Math.exp(gammaPlus * t);
            v = a * gammaMinus * Math.exp(gammaMinus * t) + b * gammaPlus * Math.exp(gammaPlus * t);
        } else if (z == 1.0d) {
            double a = x0;
            double b = velocity + w * x0;
            double decay = Math.exp(-w * t);
            x = (a + b * t) * decay;
            v = (a + b * t) * decay * -w + b * decay;
        } else {
            double dampedFreq = w * Math.sqrt(1.0d - z * z);
            double cosCoeff = x0;
            double sinCoeff = dampedFreq == 0.0d ? 0.0d : (z * w * x0 + velocity) / dampedFreq;
            double decay = Math.exp(-z * w * t);
            double cos = Math.cos(dampedFreq * t);
            double sin = Math.sin(dampedFreq * t);
            x = decay * (cosCoeff * cos + sinCoeff * sin);
            v = x * -z * w + decay * (-dampedFreq * cosCoeff * sin + dampedFreq * sinCoeff * cos);
        }
        MassState state = new MassState();
        state.value = (float) (x + finalPosition);
        state.velocity = (float) v;
        return state;
    }
}
