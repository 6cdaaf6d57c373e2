package app.animation.dynamic;

/**
 * A DynamicAnimation on a FloatValueHolder pulled by its SpringForce toward the spring's final
 * position, one step per frame of the thread's AnimationHandler. It ends when the spring is at
 * equilibrium; the value then snaps to the final position.
 */
public final class SpringAnimation extends DynamicAnimation {
    public SpringForce springForce;
    public float maxValue = Float.MAX_VALUE;
    /** When false, start() reads the starting value from the holder. */
    public boolean startValueSet;
    public float velocity;

    public SpringAnimation(FloatValueHolder holder) {
        super(holder);
    }

    /** Sets the spring's target and starts the animation if it is idle. */
    public final void setFinalPosition(float finalPosition) {
        if (this.springForce == null) {
            this.springForce = new SpringForce();
        }
        this.springForce.finalPosition = finalPosition;
        this.springForce.hasFinalPosition = true;
        this.springForce.initialized = false;
        this.finished = false;
        start();
    }

    public final void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        if (!this.startValueSet) {
            this.value = (Float) this.property.get(this.target);
        }
        AnimationHandler.getInstance().addAnimationFrameCallback(this);
    }

    /** Advances the spring to frameTime (ms); returns true once the animation has ended. */
    @Override
    public final boolean doAnimationFrame(long frameTime) {
        if (this.lastUpdateTime == 0L) {
            // The first frame only records the time.
            this.lastUpdateTime = frameTime;
            setPositionAndNotify(this.value);
            return false;
        }
        long deltaTime = frameTime - this.lastUpdateTime;
        this.lastUpdateTime = frameTime;
        SpringForce.MassState state = this.springForce.updateValues(this.value, this.velocity, deltaTime);
        this.value = Math.max(Math.min(state.value, this.maxValue), this.minValue);
        this.velocity = state.velocity;
        boolean done = this.springForce.isAtEquilibrium(this.value, this.velocity);
        if (done) {
            this.value = (float) this.springForce.finalPosition;
            this.velocity = 0.0f;
            this.finished = true;
        }
        setPositionAndNotify(this.value);
        if (done) {
            endAnimation(false);
        }
        return done;
    }
}
