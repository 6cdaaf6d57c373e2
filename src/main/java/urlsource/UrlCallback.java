package urlsource;

/**
 * Told when a requested URL is ready.
 */
public interface UrlCallback {
    void onUrlReady(String url);
}
