package app.render2;

/**
 * Told when a rendered node's size changes, with its new and old width and height.
 */
public interface ConfigurationChangeListener {
    void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight);
}
