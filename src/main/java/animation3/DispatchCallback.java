/*
 * A no-argument callback that AnimationDispatcher holds as frameListener.
 */
package animation3;

public interface DispatchCallback {
    void onDispatched();
}
