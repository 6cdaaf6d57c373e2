/*
 * Callback interface signalling that a resource is ready for use.
 */
package app.resource;

public interface ResourceReadyCallback {
    void onResourceReady();
}
