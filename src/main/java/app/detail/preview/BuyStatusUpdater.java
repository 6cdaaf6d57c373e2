/*
 * Shows the cached detail item on the UI thread unless a network result has already been shown,
 * and uses the offline callback when the network is down.
 */
package app.detail.preview;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;

import java.util.ArrayList;

public final class BuyStatusUpdater implements Runnable {

    public final BuyStatusObservable owner;
    public final ArrayList items;

    public BuyStatusUpdater(BuyStatusObservable owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // 判断标志位防止刷新UI时被覆盖
        PreviewDetailLoader host = owner.owner;
        // needsRefresh is true once refreshDetailViews has run with isRefresh false, meaning
        // network data is already on screen and the cache must not replace it.
        if (!host.needsRefresh) {
            ArrayList<ThemeItem> detailItems = items;
            if (detailItems != null && !detailItems.isEmpty()) {
                ThemeItem themeItem = detailItems.get(0);
                if (themeItem != null) {
                    themeItem.setEndLeftTime(0); // 先置为0
                    themeItem.setPrice(themeItem.getPrePrice());
                }

                if (host.callbacks != null && NetworkUtilities.isNetworkDisConnect(themeItem)) {
                    host.callbacks.hasCacheAndDisconnected(themeItem, host.hasPayed);
                } else {
                    // Passing true keeps needsRefresh false, which DetailListConsumer reads when
                    // the network list is empty to tell that a cached item was rendered.
                    host.refreshDetailViews(themeItem, true);
                }

                detailItems.clear();
            } else if (host.callbacks != null && NetworkUtilities.isNetworkDisConnect(host.themeItem)) { // 无详情缓存和请求
                host.callbacks.noCacheAndDisconnected(host.hasPayed);
            }
        }
    }
}
