/*
 * Receives the numeric load-error codes that BaseWebViewClient reports: 0, 1, 3 or 4.
 */
package app.webview;

public interface WebErrorListener {
    void onError(int errorCode);
}
