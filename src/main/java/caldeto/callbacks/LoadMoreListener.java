/*
 * Single callback that LoadMoreForwarder delivers to a view implementing it.
 */
package caldeto.callbacks;

public interface LoadMoreListener {

    /**
     * 加载更多时的回调方法
     */
    void onLoadMore();

}
