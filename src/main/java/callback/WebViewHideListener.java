package callback;

/**
 * Told, with the page's callback id, each time the web page's activity stops.
 */
public interface WebViewHideListener {
    void onWebViewHide(String callbackId);
}
