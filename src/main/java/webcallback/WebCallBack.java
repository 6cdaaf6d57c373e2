package webcallback;

/**
 * Marks the page that hosts a pay WebView: when the WebView has no history left to go back to, it
 * closes this host.
 */
public interface WebCallBack {
}
