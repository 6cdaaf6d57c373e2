/*
 * Callback that receives the refresh layout holder when a refresh is triggered.
 */
package app.refresh.listener;

import app.refresh.legacy.RefreshLayoutHolder;

public interface OnRefreshListener {
    void onRefresh(RefreshLayoutHolder refreshLayoutHolder);
}
