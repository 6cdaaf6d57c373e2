/*
 * Single-method interface that implementations use to begin fetching more content.
 */
package refresh.loadmore;

public interface LoadMoreListener {

    /**
     * 此方法在上拉加载更多时被调用。
     */
    void onLoadMore();
}
