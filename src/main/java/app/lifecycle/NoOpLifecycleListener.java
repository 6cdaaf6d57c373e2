/*
 * LifecycleListener whose start, stop and destroy callbacks all do nothing.
 */
package app.lifecycle;

public final class NoOpLifecycleListener implements LifecycleListener {
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
