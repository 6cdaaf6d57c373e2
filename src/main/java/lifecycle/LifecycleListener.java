package lifecycle;

/**
 * Hears the create, start and stop of the host fragment that it was added to.
 */
public interface LifecycleListener {
    void onCreate();

    void onStart();

    void onStop();
}
