package refresh.callback;

/**
 * Callback when load more data.
 */
public interface LoadMoreListener {
    /**
     * When loading more data, this callback will be called.
     */
    void onLoadMore();

    /**
     * When load more data complete, this callback will be called.
     */
    void onLoadMoreComplete();
}
