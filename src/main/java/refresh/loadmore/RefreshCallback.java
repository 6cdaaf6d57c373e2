package refresh.loadmore;

/**
 * {@link com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout#refreshHeaderView} 需要实现的接口
 */
public interface RefreshCallback {

    /**
     * 监听这个回调完成刷新
     */
    void onRefresh();
}
