package webcallback;

/**
 * Told when a pay WebView's page is first shown.
 */
public interface OnDisplayListener {
    void onDisplay();
}
