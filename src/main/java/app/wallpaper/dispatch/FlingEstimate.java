package app.wallpaper.dispatch;

/**
 * Estimates a fling whose velocity decays exponentially, v(t) = v0 * e^(-friction * t): how long
 * it takes to slow down to the rest threshold, and (filled in by the caller) how far it goes.
 */
public final class FlingEstimate {
    /** Velocity, in pixels per second, below which the fling counts as stopped. */
    public float threshold;
    /** Start speed, in pixels per second, without sign. */
    public float velocity;
    public float friction;
    /** -1, 0 or 1: the direction of the fling. */
    public float sign;
    /** Seconds until the velocity reaches the threshold, set by estimateDuration. */
    public float estimatedTime;
    public float distance;

    /**
     * Returns the fling duration in milliseconds, and keeps it in seconds in estimatedTime. A
     * fling no faster than the threshold, or without friction, takes no time.
     */
    public float estimateDuration() {
        if (friction <= 0.0f || threshold <= 0.0f || velocity <= threshold) {
            estimatedTime = 0.0f;
            return 0.0f;
        }
        estimatedTime = (float) (Math.log(velocity / threshold) / friction);
        return estimatedTime * 1000.0f;
    }
}
