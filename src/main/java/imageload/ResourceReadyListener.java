package imageload;

/**
 * Told when a loaded image resource is ready.
 */
public interface ResourceReadyListener {
    void onResourceReady();
}
