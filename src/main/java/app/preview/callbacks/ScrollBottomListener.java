/*
 * Callback contract with a single method, scrollBottom, that takes no arguments and returns
 * nothing.
 */
package app.preview.callbacks;

public interface ScrollBottomListener {
    void scrollBottom();
}
