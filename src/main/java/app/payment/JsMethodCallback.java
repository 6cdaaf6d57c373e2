package app.payment;

/**
 * Calls back into the web page: runs the named JavaScript function with its parameters on the UI
 * thread.
 */
public interface JsMethodCallback {
    void callJsMethodOnUi(String name, String parameters);
}
