package com.vivo.ic.rebound.sybenix.rebound;

// Stands in for the spring library's config, which the build lacks: the spring's stiffness
// (tension) and damping (friction). A tension of 0 makes a pure friction (fling) motion.
public class SpringConfig {
    public double tension;
    public double friction;

    public SpringConfig() {
        this(176, 26);
    }

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }
}
