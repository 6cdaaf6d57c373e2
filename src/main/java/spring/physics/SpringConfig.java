/*
 * Holds spring parameters in one of two forms: tension and friction with kind 0, or stiffness and
 * damping with kind 1. The pair a constructor does not set stays 0.0.
 */
package spring.physics;

public class SpringConfig {
    public static SpringConfig DEFAULT =  new SpringConfig(176.0, 26.0);
    public double tension;
    public double friction;
    public double stiffness;
    public double damping;
    public int kind = 0;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
        kind = 0;
    }

    @Override
    public String toString() {
        // Prints both pairs, so the pair this instance does not use shows as 0.0.
        return "tension,friction=" + "[" + this.tension +
                        "," + this.friction + "]" + "stiffness,damping=" + "[" + this.stiffness + "," +
                        this.damping + "]";

    }

    public SpringConfig(double stiffness, double damping, int kind) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.kind = 1;
    }
}
