package callback;

/**
 * Told, with the page's callback id, each time the web page's activity shows again.
 */
public interface WebViewShowCallback {
    void notifyShown(String callbackId);
}
