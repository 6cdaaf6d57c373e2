package spring.physics;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A damped spring moving currentState toward the end value under its SpringConfig (tension and
 * friction, or stiffness and damping when the config's kind is 1). advance moves it on by a time
 * step and tells the listeners: onStart when it leaves rest, onUpdate after each step, onRest and
 * onEnd when it comes to rest.
 */
public class SpringSystem {
    private static final double DEFAULT_REST_THRESHOLD = 0.005d;
    private static final double STEP = 0.001d;

    /** Position and velocity of the spring. */
    public static class PhysicsState {
        public double position;
        public double velocity;
    }

    public final PhysicsState currentState = new PhysicsState();
    public final List<SpringListener> listeners = new CopyOnWriteArrayList<>();
    public WeakReference<Context> contextRef;
    /** When false the rest thresholds below are ignored and 0.005 is used for both. */
    public boolean customRestThresholds;
    public double restSpeedThreshold = DEFAULT_REST_THRESHOLD;
    public double restDisplacementThreshold = DEFAULT_REST_THRESHOLD;
    public SpringConfig config = SpringConfig.DEFAULT;
    public double endValue;
    private boolean wasAtRest = true;

    public void setSpringConfig(SpringConfig config) {
        this.config = config;
    }

    public void setCurrentValue(double value) {
        currentState.position = value;
    }

    public void setVelocity(double velocity) {
        currentState.velocity = velocity;
    }

    public void setEndValue(double value) {
        endValue = value;
    }

    public void addListener(SpringListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean isAtRest() {
        double speed = customRestThresholds ? restSpeedThreshold : DEFAULT_REST_THRESHOLD;
        double displacement = customRestThresholds ? restDisplacementThreshold : DEFAULT_REST_THRESHOLD;
        return Math.abs(currentState.velocity) <= speed
                && (Math.abs(endValue - currentState.position) <= displacement || tension() == 0.0d);
    }

    /** Stops the spring where it is: the end value becomes the current position. */
    public void setAtRest() {
        endValue = currentState.position;
        currentState.velocity = 0.0d;
        wasAtRest = true;
    }

    /** Moves the spring on by dt seconds. */
    public void advance(double dt) {
        if (dt <= 0.0d || (wasAtRest && isAtRest())) {
            return;
        }
        if (wasAtRest) {
            wasAtRest = false;
            for (SpringListener listener : listeners) {
                listener.onStart(this);
            }
        }
        double x = currentState.position;
        double v = currentState.velocity;
        for (double left = dt; left > 0.0d; left -= STEP) {
            double h = Math.min(STEP, left);
            double a1 = acceleration(x, v);
            double x2 = x + v * h / 2.0d;
            double v2 = v + a1 * h / 2.0d;
            double a2 = acceleration(x2, v2);
            double x3 = x + v2 * h / 2.0d;
            double v3 = v + a2 * h / 2.0d;
            double a3 = acceleration(x3, v3);
            double x4 = x + v3 * h;
            double v4 = v + a3 * h;
            double a4 = acceleration(x4, v4);
            x += (v + 2.0d * (v2 + v3) + v4) * h / 6.0d;
            v += (a1 + 2.0d * (a2 + a3) + a4) * h / 6.0d;
        }
        currentState.position = x;
        currentState.velocity = v;
        for (SpringListener listener : listeners) {
            listener.onUpdate(this);
        }
        if (isAtRest()) {
            if (tension() > 0.0d) {
                currentState.position = endValue;
            }
            currentState.velocity = 0.0d;
            wasAtRest = true;
            for (SpringListener listener : listeners) {
                listener.onRest(this);
                listener.onEnd(this);
            }
        }
    }

    private double tension() {
        return config.kind == 1 ? config.stiffness : config.tension;
    }

    private double acceleration(double x, double v) {
        double friction = config.kind == 1 ? config.damping : config.friction;
        return tension() * (endValue - x) - friction * v;
    }
}
