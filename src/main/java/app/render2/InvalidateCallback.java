package app.render2;

/**
 * Asked to redraw its view.
 */
public interface InvalidateCallback {
    void onInvalidate();
}
