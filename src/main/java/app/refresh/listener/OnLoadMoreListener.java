/*
 * Callback that receives the refresh layout holder when more content should be loaded.
 */
package app.refresh.listener;

import app.refresh.legacy.RefreshLayoutHolder;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayoutHolder refreshLayoutHolder);
}
