package animation;

/**
 * Base of an animation that computes its frames over time; keeps the start value it was made with.
 */
public abstract class AnimationComputation {
    public final int startValue;

    protected AnimationComputation(int startValue) {
        this.startValue = startValue;
    }
}
