package spline;

import android.content.Context;

import physics.SpringConfig2;
import physics.SpringSimulation;

/**
 * Estimates how long a spring scroll takes: it runs the spring of the given config from start
 * toward end, frame by frame, until the spring rests within the given thresholds.
 */
public final class SplineOverScroller {
    /** One frame of 16 ms, and at most 10 seconds of motion. */
    private static final double FRAME = 0.016d;
    private static final int MAX_FRAMES = 625;

    /** Milliseconds the last set-up motion takes. */
    public float duration;

    public SplineOverScroller(Context context) {
    }

    public void start(int start, int end, int velocity, SpringConfig2 config, float restDisplacement, float restVelocity) {
        setup(start, end, velocity, config, restDisplacement, restVelocity);
    }

    public void setup(float start, float end, int velocity, SpringConfig2 config, float restDisplacement, float restVelocity) {
        SpringSimulation spring = new SpringSimulation();
        spring.setConfig(config);
        spring.setStartPosition(start);
        spring.setStartVelocity(velocity);
        spring.setEndPosition(end);
        spring.restDisplacementThreshold = restDisplacement;
        spring.restVelocityThreshold = restVelocity;
        spring.restSpeedThreshold = restVelocity;
        int frames = 0;
        while (!spring.isAtRest() && frames < MAX_FRAMES) {
            spring.advance(FRAME);
            frames++;
        }
        duration = (float) (frames * FRAME * 1000.0d);
    }

    public float getDuration() {
        return duration;
    }
}
