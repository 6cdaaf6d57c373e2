package app.plugin;

/**
 * Told when a holder releases a shared plugin.
 */
public interface ReleaseListener {
    void onRelease();
}
