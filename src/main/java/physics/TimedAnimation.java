package physics;

import animation.AnimationComputation;

/**
 * Base class for animations that carry a time value.
 */
public abstract class TimedAnimation extends AnimationComputation {

    protected TimedAnimation() {
        // The superclass gets 0, and elapsed also starts at 0.
        super(0);
    }

    public long elapsed;

}
