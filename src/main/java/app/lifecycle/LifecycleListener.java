/*
 * Callback interface for start, stop and destroy lifecycle notifications.
 */
package app.lifecycle;

public interface LifecycleListener {
    void onDestroy();

    void onStart();

    void onStop();
}
