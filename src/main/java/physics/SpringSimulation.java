package physics;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A spring pulling current.x (position) toward the end position, with current.y its velocity. The
 * config's tension and friction give the acceleration tension * (end - x) - friction * v, which
 * advance integrates in steps of one millisecond. The callback hears every update and the end of
 * the motion. Times are in seconds.
 */
public final class SpringSimulation {
    private static final double STEP = 0.001d;

    public WeakReference<Context> context;
    public final Vector2 current = new Vector2();
    public double endPosition;
    public SpringConfig2 config = SpringConfig2.DEFAULT;
    public boolean started;
    public boolean overshootClamping;
    public double restDisplacementThreshold = 0.005d;
    public double restVelocityThreshold = 0.005d;
    /** The same rest speed under its other name; the larger of the two is used. */
    public double restSpeedThreshold = 0.005d;
    public AnimationCallback callback;
    /** Seconds advanced since the run started, for update. */
    private double elapsed;

    public void setConfig(SpringConfig2 config) {
        this.config = config;
    }

    public void setSpringConfig(SpringConfig2 config) {
        setConfig(config);
    }

    public void setStartPosition(double position) {
        current.x = position;
    }

    /** Puts the spring at position, at rest, and starts a new run there. */
    public void setCurrentValue(double position) {
        current.x = position;
        current.y = 0.0d;
        elapsed = 0.0d;
    }

    public void setStartVelocity(double velocity) {
        current.y = velocity;
    }

    public void setVelocity(double velocity) {
        setStartVelocity(velocity);
    }

    public void setEndPosition(double position) {
        endPosition = position;
    }

    public void setEndValue(double position) {
        setEndPosition(position);
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        started = true;
        elapsed = 0.0d;
        if (callback != null) {
            callback.onStart();
        }
    }

    /** Stops where the spring is now: it comes to rest at its current position. */
    public void stop() {
        endPosition = current.x;
        current.y = 0.0d;
        started = false;
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void reset() {
        current.x = 0.0d;
        current.y = 0.0d;
        endPosition = 0.0d;
        elapsed = 0.0d;
        started = false;
    }

    public boolean isAtRest() {
        double restSpeed = Math.max(restVelocityThreshold, restSpeedThreshold);
        return Math.abs(current.y) <= restSpeed
                && (Math.abs(endPosition - current.x) <= restDisplacementThreshold || config.tension == 0.0d);
    }

    /** Advances to time seconds after the run started. */
    public void update(double time) {
        advance(time - elapsed);
    }

    /** Moves the spring on by dt seconds, then reports the update and, once at rest, the end. */
    public void advance(double dt) {
        if (dt <= 0.0d) {
            return;
        }
        elapsed += dt;
        double x = current.x;
        double v = current.y;
        double startSide = Math.signum(x - endPosition);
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
        if (overshootClamping && startSide != 0.0d && Math.signum(x - endPosition) != startSide) {
            x = endPosition;
            v = 0.0d;
        }
        current.x = x;
        current.y = v;
        if (callback != null) {
            callback.onUpdate(this);
        }
        if (isAtRest()) {
            if (config.tension > 0.0d) {
                current.x = endPosition;
            }
            current.y = 0.0d;
            if (started) {
                started = false;
                if (callback != null) {
                    callback.onEnd();
                }
            }
        }
    }

    private double acceleration(double x, double v) {
        return config.tension * (endPosition - x) - config.friction * v;
    }
}
