/*
 * Interface for attaching and detaching LifecycleListener instances from a lifecycle source.
 */
package app.lifecycle;

public interface LifecycleListenerRegistry {
    void addListener(LifecycleListener lifecycleListener);

    void removeListener(LifecycleListener lifecycleListener);
}
