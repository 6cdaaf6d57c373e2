package physics;

/**
 * Callback for animation events.
 * All methods except [onUpdate] have empty default implementations.
 */
public abstract class AnimationCallback {

    public void onStart() {
        // Empty default implementation
    }

    /**
     * Subclasses must implement this; it receives the SpringSimulation being advanced.
     */
    public abstract void onUpdate(SpringSimulation animationComputation);

    public void onEnd() {
        // Empty default implementation
    }

    public void onCancel() {
        // Empty default implementation
    }
}
