package com.vivo.ic.rebound.sybenix.rebound;

import android.content.Context;

// Stands in for the spring library's spring, which the build lacks: a damped spring
// x'' = -tension * (x - end) - friction * x', stepped in 1 ms steps. It comes to rest when both
// its speed and its distance to the end are within the thresholds.
public class Spring {
    private static final double STEP = 0.001;
    private static final double MAX_DELTA = 0.064;

    private SpringConfig config = new SpringConfig();
    private double position;
    private double velocity;
    private double endValue;
    private double restSpeedThreshold = 0.005;
    private double restDisplacementThreshold = 0.005;
    private boolean preciseEnd = true;
    private boolean atRest = true;

    public void setContext(Context context) {}
    public void setSpringConfig(SpringConfig config) { this.config = config; }
    public void setPreciseEnd(boolean preciseEnd) { this.preciseEnd = preciseEnd; }
    public void setRestSpeedThreshold(float threshold) { restSpeedThreshold = threshold; }
    public void setRestDisplacementThreshold(double threshold) { restDisplacementThreshold = threshold; }
    public void setCurrentValue(double value) { position = value; atRest = false; }
    public void setVelocity(double value) { velocity = value; atRest = false; }
    public void setEndValue(double value) { endValue = value; atRest = false; }
    public double getCurrentValue() { return position; }
    public double getVelocity() { return velocity; }
    public boolean isAtRest() { return atRest; }

    /** Stops where it is. */
    public void setAtRest() {
        endValue = position;
        velocity = 0;
        atRest = true;
    }

    /** Moves the spring on by dt seconds (at most 64 ms at a time). */
    public void advance(double dt) {
        if (atRest) {
            return;
        }
        double remaining = Math.min(dt, MAX_DELTA);
        while (remaining > 0) {
            double h = Math.min(STEP, remaining);
            double accel = -config.friction * velocity;
            if (config.tension != 0) {
                accel -= config.tension * (position - endValue);
            }
            velocity += accel * h;
            position += velocity * h;
            remaining -= h;
        }
        boolean slow = Math.abs(velocity) <= restSpeedThreshold;
        boolean near = config.tension == 0 || Math.abs(position - endValue) <= restDisplacementThreshold;
        if (slow && near) {
            if (preciseEnd && config.tension != 0) {
                position = endValue;
            }
            velocity = 0;
            atRest = true;
        }
    }
}
