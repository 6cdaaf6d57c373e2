package refresh.loadmore;

/**
 * {@link com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout#loadMoreFooterView} 需要实现的接口
 */
public interface LoadMoreCallback {

    /**
     * 监听这个回调完成加载更多
     */
    void onLoadMore();

    /**
     * 调用此方法表示完成加载更多
     */
    void onLoadMoreComplete();
}
