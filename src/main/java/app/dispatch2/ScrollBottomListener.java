/*
 * Single-method callback contract that a list owner implements to be told when the list's end has
 * been reached.
 */
package app.dispatch2;

public interface ScrollBottomListener {
    /**
     * 监听列表是否滑动到底部
     */
    void scrollBottom();
}
