package refresh.callback;

/**
 * Callback of refresh data.
 */
public interface RefreshCallback {
    /**
     * When refreshing data, this callback will be called.
     */
    void onRefresh();
}
