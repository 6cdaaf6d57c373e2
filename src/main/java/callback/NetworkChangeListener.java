package callback;

/**
 * Told, with the page's callback id, of every connectivity change while the web page's activity
 * lives.
 */
public interface NetworkChangeListener {
    void onNetworkChange(String callbackId);
}
