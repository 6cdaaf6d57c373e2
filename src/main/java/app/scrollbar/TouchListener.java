/*
 * RecyclerViewScrollHost casts this to ScrollTouchHandler instead of calling onTouch.
 */
package app.scrollbar;

@FunctionalInterface
public interface TouchListener<T> {
    void onTouch();
}
