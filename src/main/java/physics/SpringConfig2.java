package physics;

/**
 * Spring configuration holding tension/friction and stiffness/damping parameters.
 */
public final class SpringConfig2 {

    /** Spring constant controlling the spring force towards the target. */
    public double stiffness;

    /** Damping coefficient controlling oscillation decay. */
    public double damping;

    /** Spring tension: attraction force towards the target. */
    public double tension;

    /** Friction: velocity-proportional resistance. */
    public double friction;

    /** Mode flag: 0 for tension/friction, 1 for stiffness/damping. */
    public int mode;

    /**
     * Creates a spring configuration with custom tension and friction values.
     */
    public SpringConfig2(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
        // Mode 0 marks tension and friction as the values the caller supplied.
        this.mode = 0;
    }

    /**
     * Leaves every field zero and mode 0; callers fill the fields, as fromStiffnessDamping does.
     */
    public SpringConfig2() {
    }

    /**
     * Default spring configuration with preset tension and friction values.
     */
    public static final SpringConfig2 DEFAULT = new SpringConfig2(176.0, 26.0);

    /**
     * Creates a spring configuration from stiffness and damping values.
     * Converts to tension/friction internally.
     */
    public static SpringConfig2 fromStiffnessDamping(double damping, double stiffness) {
        // Note the parameter order: damping comes before stiffness.
        SpringConfig2 config = new SpringConfig2();
        config.stiffness = stiffness;
        config.damping = damping;
        config.mode = 1;
        double ctr = Math.sqrt(stiffness) * damping / 2.2;
        double crit = ctr * ctr;
        double disc = stiffness > crit ? Math.sqrt(stiffness - crit) : 0.0;
        // Tension is the stiffness itself and friction is 2*sqrt(stiffness)*damping, so stiffness
        // 100 and damping 0.5 give tension 100 and friction 10.
        config.tension = stiffness;
        config.friction = 2.0 * Math.sqrt(stiffness) * damping;
        return config;
    }

    @Override
    public String toString() {
        return "tension,friction=[" + tension + "," + friction + "]stiffness,damping=[" + stiffness + "," + damping + "]";
    }

}
