package spring.physics;

/**
 * Empty bodies for every callback, so a subclass overrides only the events it needs.
 */
public class NoOpSpringListener implements SpringListener {
    @Override
    public void onStart(SpringSystem spring) {
        // no op
    }

    @Override
    public void onUpdate(SpringSystem spring) {
        // no op
    }

    @Override
    public void onRest(SpringSystem spring) {
        // no op
    }

    @Override
    public void onEnd(SpringSystem spring) {
        // no op
    }
}
