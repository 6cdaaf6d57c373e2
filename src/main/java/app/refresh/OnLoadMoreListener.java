/*
 * A callback invoked with the refresh host when more items should load.
 */
package app.refresh;

import androidx.annotation.NonNull;

import ui.refresh.RefreshHost;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshHost host);
}
