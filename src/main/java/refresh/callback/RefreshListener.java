package refresh.callback;

/**
 * Callback of refresh data.
 */
public interface RefreshListener {
    /**
     * When refreshing data, this callback will be called.
     */
    void onRefresh();
}
