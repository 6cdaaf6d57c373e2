/*
 * Single-method interface that implementations use to begin refreshing content.
 */
package refresh.loadmore;

public interface OnRefreshListener {

    /**
     * 下拉时被调用
     */
    void onRefresh();
}
