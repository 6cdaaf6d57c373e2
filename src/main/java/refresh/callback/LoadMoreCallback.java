package refresh.callback;

/**
 * Callback when load more data.
 */
public interface LoadMoreCallback {
    /**
     * When loading more data, this callback will be called.
     */
    void onLoadMore();
}
